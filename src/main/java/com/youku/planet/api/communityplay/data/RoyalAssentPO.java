/*
 * Plain data holder for the star's remarks section: its time span, texts, a count and the list of
 * remark contents.
 */
package com.youku.planet.api.communityplay.data;

import java.util.List;

/**
 * The star's remarks (royal assent) on fans' replies.
 */
public class RoyalAssentPO {
    public DateDurationPO mDuration;
    public String mTitle;
    public String mCommentButtonText;
    public String mDescription;
    public long mCount;
    public List<AssentContentPO> mContents;
}
