package com.youku.planet.starcomming.presentation.vo;

/**
 * 标头信息
 */
public final class StarHeaderInfo {

    public String imageUrl; //直播宣传图

    public String liveId; //直播ID

    public String playUrl; //直播播放链接

    public String statusText; // 直播状态文案

    /**
     * state defaults to 0 and the strings start null until set.
     */
    public int state; //直播状态

}
