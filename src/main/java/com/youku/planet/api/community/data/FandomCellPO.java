/*
 * Holds a fandom's summary for post cards and fandom lists; mIsFollowFandom is the signed-in
 * user's join state and mCountVO holds the post count.
 */
package com.youku.planet.api.community.data;

/**
 * A fandom as shown on a post.
 */
public class FandomCellPO {
    public long mId;
    public String mName;
    public String mHeadPicUrl;
    public long mFansCount;
    public boolean mIsFollowFandom;
    public int mType;
    public FandomCountPO mCountVO;
    public String mSlogan;
    public String mCoverPicUrl;
}
