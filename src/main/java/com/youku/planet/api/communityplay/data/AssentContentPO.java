/*
 * Plain record of one star remark; mContents reuses the community PostMixedContentPO type, and
 * mGmtOperate is a long time value.
 */
package com.youku.planet.api.communityplay.data;

import com.youku.planet.api.community.data.PostMixedContentPO;

import java.util.List;

/**
 * One remark of the star: an action on a fan (mAction, mUserName) or a reply of its own.
 */
public class AssentContentPO {
    public String mArtistName;
    public String mAction;
    public String mUserName;
    public long mGmtOperate;
    public List<PostMixedContentPO> mContents;
}
