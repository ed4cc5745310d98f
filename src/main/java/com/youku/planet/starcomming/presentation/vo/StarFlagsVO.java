/*
 * List item carrying three switches: whether it is collapsed, whether more exists, and whether
 * sharing is allowed.
 */
package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * 点赞，评论，分享的开关
 */
public class StarFlagsVO extends AdapterItem {

    public boolean collapsed;

    public boolean hasMore;

    public boolean canShare;

}
