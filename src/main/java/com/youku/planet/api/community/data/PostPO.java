/*
 * Holds one post; the author comes both as mUser in short form and as mUserDetail in full, and the
 * viewer's like state and permissions sit in mViewer.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A post as the server sends it: counts, the viewer's state, author, fandom, tags, topics, content blocks and vote.
 */
public class PostPO {
    public PostCountPO mCount;
    public PostViewerPO mViewer;
    public FandomFansPO mUser;
    public FandomCellPO mFandom;
    public long mPostId;
    public String mTitle;
    /**
     * An int type; on create, PostCreateRO uses 1 for a mixed post and 3 for a vote post.
     */
    public int mType;
    public long mGmtCreate;
    public boolean mIsEssence;
    public List<PostTagPO> mTags;
    public long mLastReplyTime;
    public boolean mIsStick;
    public FandomFansDetailPO mUserDetail;
    public int mStatus;
    public String mSharedUrl;
    public List<PostTopicPO> mTopics;
    public List<PostMixedContentPO> mMixedContents;
    public List<UserPO> mUserVOs;
    public PostVotePO mVote;
    public PostJHWPO mJhw;
    public String mOperatingPicUrl;
    public String mDetailUrl;
}
