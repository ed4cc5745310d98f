package com.youku.planet.starcomming.presentation.vo;

/**
 * 明星点评头部行
 */
public final class StarReplyHead {

    /**
     * replyId defaults to 0 and text to null until set.
     */
    public long replyId;

    public String text;

}
