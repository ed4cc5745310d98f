/*
 * Holds a post's vote: its options, totals, times, whether it expired and whether the viewer
 * voted; mOptionalNumber matches the field sent in PostCreateRO.VoteRO.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * The vote of a post, with the viewer's state.
 */
public class PostVotePO {
    public long mVoteId;
    public int mType;
    public String mTitle;
    public String mDescription;
    public long mGmtCreate;
    public long mGmtExpiration;
    public int mTotalCount;
    public boolean mExpired;
    public boolean mVoted;
    public int mOptionalNumber;
    public List<PostVoteVOVoteOptionVO> mOptions;
}
