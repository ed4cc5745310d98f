/*
 * Gathers the header's data: the fandom's identity and counts, the viewer's own detail and
 * permissions, its rank, star arrival state and, for a show fandom, the show.
 */
package com.youku.planet.api.community.data;


/**
 * A fandom's detail as its home header shows it.
 */
public class FandomDetailPO {
    public long mId;
    public long mArtistId;
    public String mName;
    public String mHeadPicUrl;
    public String mSharedUrl;
    public String mInfoUrl;
    public String mSlogan;
    public long mFansCount;
    public FandomCountPO mCountVO;
    public FandomFansDetailPO mMyDetail;
    public PermissionPO mPermissionVO;
    public FandomRankPO mFandomRankVO;
    public FandomStarArrivalPO mStarArrivalVO;
    public FandomShowPO mFandomShowVO;
}
