/*
 * Request body for publishing a post; mType chooses whether mMixContents or mVote carries the
 * body, and mAtUserIds carries user ids alongside it.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A new post: a mixed post (mType 1) with its content units, or a vote post (mType 3) with its
 * vote.
 */
public class PostCreateRO {
    public long mFandomId;
    public long mTopicId;
    public String mTitle;
    public String mSessionId;
    public int mType;
    public List<PostMixedContentRO> mMixContents;
    public List<Long> mAtUserIds;
    public VoteRO mVote;

    /**
     * mType 1 text, 2 image; mDuration in ms.
     */
    public static class VoteRO {
        public int mType;
        public String mDescription;
        public long mDuration;
        public int mOptionalNumber;
        public List<OptionRO> mOptions;
    }

    /**
     * One vote option: its text and, for an image vote, its image URL.
     */
    public static class OptionRO {
        public String mOption;
        public String mImageUrl;
    }
}
