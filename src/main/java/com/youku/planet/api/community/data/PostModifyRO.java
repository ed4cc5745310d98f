/*
 * Request naming a post by id, with its new title and content units, or a PostModifyROVoteModifyVO
 * for the vote.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A published post edited again: its new title and content, or its vote's new texts.
 */
public class PostModifyRO {
    public long mPostId;
    public String mTitle;
    public List<PostMixedContentRO> mMixContents;
    public PostModifyROVoteModifyVO mVoteVO;
}
