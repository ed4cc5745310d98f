package com.youku.planet.starcomming.presentation.vo;

import java.util.List;

/**
 * 活动info
 */
public final class StarActivityInfo {

    public int type;            //活动类型

    /**
     * Only name starts as an empty string; items and the other fields start null.
     */
    public String name = "";           //活动标题

    public String description;  //活动描述

    public String cover;        //图片链接

    public String link;    //活动链接

    public List<AssentContentVO> items;     //活动列表


}
