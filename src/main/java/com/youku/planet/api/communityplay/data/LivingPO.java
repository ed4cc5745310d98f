/*
 * Plain data holder for a star's live show: its time span, image, live id and status text.
 */
package com.youku.planet.api.communityplay.data;

/**
 * The star's live show within the event.
 */
public class LivingPO {
    public DateDurationPO mDuration;
    public String mLivePropagatingImageUrl;
    public long mLiveId;
    public String mLiveStatusText;
}
