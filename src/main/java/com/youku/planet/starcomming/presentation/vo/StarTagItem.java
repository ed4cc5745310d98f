/*
 * Represents one content tag, naming it from its numeric type code in the constructor.
 */
package com.youku.planet.starcomming.presentation.vo;

/**
 * 内容标签
 */
public final class StarTagItem {

    public String typeName;

    public int type;

    public boolean selected;

    public String dateText;

    public StarTagItem(int type, boolean selected, String dateText) {
        switch (type) {

            case 1:
                this.typeName = "主题";
                break;

            case 2:
                this.typeName = "御批";
                break;

            case 3:
                this.typeName = "弹幕";
                break;

            case 4:
                this.typeName = "直播";
                break;

            // Any type outside 1 to 4 leaves typeName null while type is still stored; for
            // example, type 5 gives a tag with no name.
            default:
                break;

        }
        this.type = type;
        this.selected = selected;
        this.dateText = dateText;
    }

}
