package com.youku.planet.starcomming.presentation.vo;

/**
 * 明星点评头部行
 */
public final class StarReplyHead {

    /**
     * userId defaults to 0 and nickName to null until set.
     */
    public long userId;

    public String nickName;

}
