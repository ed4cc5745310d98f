/*
 * Wraps a post's MixedPostVote for the vote row under key "PostVoteVO"; the public vote field can
 * be replaced after construction.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.vote;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;

/**
 * The vote row of a post.
 */
public class PostVoteVO extends AdapterItem {
    public MixedPostVote vote;

    public PostVoteVO(MixedPostVote vote) {
        super("PostVoteVO");
        this.vote = vote;
    }
}
