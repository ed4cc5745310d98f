package com.youku.planet.starcomming.presentation.vo;

import java.util.List;

/**
 * 活动info
 */
public final class StarActivityInfo {

    public int state;            //活动状态

    /**
     * Only description starts as an empty string; items and the other fields start null.
     */
    public String description = "";           //活动描述

    public String countText;  //回复数或条数

    public String title;        //活动标题

    public String buttonText;    //回复按钮文案

    public List<AssentContentVO> items;     //活动列表


}
