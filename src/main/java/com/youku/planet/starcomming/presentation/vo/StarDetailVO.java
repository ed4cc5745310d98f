package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

import java.util.List;

/**
 * 详情页面VO
 */
public class StarDetailVO extends AdapterItem {

    /**
     * Groups header, share, intro, activity and tag data. Each part may be null until filled.
     */
    public StarHeaderInfo starHead; //明星标头

    public StarShareInfo starDetail; //头部文本描述

    public StarDetailInfo starInfo; //简介介绍

    public StarActivityInfo starBottom; //活动卡片

    public long fandomId; //明星ID

    public List<StarTagItem> tags; //内容标签

    public long time;

}
