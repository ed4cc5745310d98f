/*
 * Plain data for one remark row. StarEventContentView uses action to choose between showing
 * author, action and userName, or author, content and the image, video and audio texts. Either way
 * the row ends with time.
 */
package com.youku.planet.starcomming.presentation.vo;

/**
 * One remark of the star in the royal-assent card: who did what when, or a summary of its reply.
 */
public final class AssentContentVO {
    public String author;
    public String action;
    public String time;
    public String userName;
    public String imageText;
    public String videoText;
    public String audioText;
    public String content;
}
