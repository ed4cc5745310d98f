/*
 * Plain response record for a star arrival page; it groups the per-section records with the
 * viewer's own state, such as fan identity, follow and like flags, and permissions.
 */
package com.youku.planet.api.communityplay.data;

import com.youku.planet.api.community.data.PermissionPO;

import java.util.List;

/**
 * A star's arrival event (the post mId of fandom mFandomId): its sections, each with its time
 * range, the rank of its spreaders, and what the page shows around them. mGmtNow is the
 * server's time.
 */
public class DetailsPO {
    public long mId;
    public long mFandomId;
    public long mGmtNow;
    public List<ModelIndexPO> mModelIndex;
    public DateDurationPO mDuration;
    public SubjectPO mSubject;
    public LivingPO mLiving;
    public DanmukuPO mDanmuku;
    public RoyalAssentPO mRoyalAssent;
    public long mComments;
    public UserRankListPO mRankList;
    public int mMyFansIdentity;
    public String mFandomName;
    public boolean mIsFollowFandom;
    public long mStarUserId;
    public String mStarName;
    public String mStarNickName;
    public String mStarHeadPicUrl;
    public String mSharedUrl;
    public long mLikeCount;
    /**
     * mIsLike tells whether to call PraiseStarArrivalApi or CancelPraiseStarArrivalApi, each of
     * which takes mId as the post id.
     */
    public boolean mIsLike;
    public boolean mVideoReplyEnabled;
    public StarWelfarePO mWelfare;
    public StarRecommendPO mRecommend;
    public StarBadgePO mBadge;
    public PermissionPO mPermissionVO;
}
