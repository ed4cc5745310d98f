/*
 * A list row carrying one text string; its constructor hands AdapterItem the name PostDailyVO.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.model;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * A daily sign-in row of a post page.
 */
public class PostDailyVO extends AdapterItem {
    public String text;

    public PostDailyVO() {
        super("PostDailyVO");
    }
}
