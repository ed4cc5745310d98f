/*
 * Names the vote by id; PostModifyRO carries it as mVoteVO.
 */
package com.youku.planet.api.community.data;

/**
 * The changed title and description of a post's vote.
 */
public class PostModifyROVoteModifyVO {
    public long mVoteId;
    public String mTitle;
    public String mDescription;
}
