/*
 * Request naming the fandom, post and vote, with a list so several options can go at once.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A vote: the chosen option ids.
 */
public class PostVoteRO {
    public long mFandomId;
    public long mPostId;
    public long mVoteId;
    public List<Long> mOptionIds;
}
