package com.youku.planet.starcomming.presentation.vo;

/**
 * 标头信息
 */
public final class StarHeaderInfo {

    public String icon; //明星头像

    public String url; //对应明星的链接

    public String name; //明星名字

    public String label; // 明星身份标签

    /**
     * level defaults to 0 and the strings start null until set.
     */
    public int level; //等级

}
