package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * 明星视频ItemVO
 */
public class StarVideoVO extends AdapterItem {

    public String videoCover;

    public String videoUrl;

    public String channel;

    public String category;

    public long videoId;

    public long starId;

    /**
     * playCount and duration are kept as text, shown as given rather than computed.
     */
    public String playCount;

    public String description;

    public String duration;

    public long fandomId;

    public String publishTime;

    public String videoTitle;

    /**
     * hasPlayed and commentable both default to false.
     */
    public boolean hasPlayed;

    public boolean commentable;

}
