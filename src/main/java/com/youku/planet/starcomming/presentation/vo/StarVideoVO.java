package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * 推荐卡片VO：一条推荐视频和一条推荐帖子
 */
public class StarVideoVO extends AdapterItem {

    public String videoLabel;

    public String videoPlayText;

    public String postViewText;

    public String postUrl;

    public long postId;

    public long starComingId;

    /**
     * videoUrl and postUrl are the links the two blocks open; the texts are shown as given.
     */
    public String videoUrl;

    public String videoId;

    public String postTitle;

    public long fandomId;

    public String postLabel;

    public String videoTitle;

    /**
     * hasVideo and hasPost both default to false.
     */
    public boolean hasVideo;

    public boolean hasPost;

}
