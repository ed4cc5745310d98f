/*
 * Entry of PostVotePO.mOptions; mOptionId is the value PostVoteRO.mOptionIds sends back.
 */
package com.youku.planet.api.community.data;

/**
 * One option of a vote: its text, image, count and whether the viewer chose it.
 */
public class PostVoteVOVoteOptionVO {
    public long mOptionId;
    public String mOption;
    public String mImageUrl;
    public long mCount;
    public boolean mIsVote;
}
