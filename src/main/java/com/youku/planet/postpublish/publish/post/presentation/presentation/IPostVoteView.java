/*
 * One callback that replaces the shown vote with a newer MixedPostVote.
 */
package com.youku.planet.postpublish.publish.post.presentation.presentation;

import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;

/**
 * Shows a vote as the server counted it.
 */
public interface IPostVoteView {
    void updateVote(MixedPostVote vote);
}
