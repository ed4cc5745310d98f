package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

import java.util.List;

/**
 * 详情页面VO
 */
public class StarDetailVO extends AdapterItem {

    /**
     * Groups live, subject, danmuku, royal-assent and tag data. Each part may be null until filled.
     */
    public StarHeaderInfo live; //直播

    public StarShareInfo subject; //主题

    public StarDetailInfo danmuku; //弹幕

    public StarActivityInfo royalAssent; //御批

    public long fandomId; //明星ID

    public List<StarTagItem> tags; //内容标签

    public long postId;

}
