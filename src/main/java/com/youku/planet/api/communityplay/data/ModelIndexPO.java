/*
 * Plain data holder naming one event section by mModelId, whether it is shown, and its time span.
 */
package com.youku.planet.api.communityplay.data;

/**
 * One section of the event (1 subject, 2 royal assent, 3 danmuku, 4 living) and whether it is
 * the one shown.
 */
public class ModelIndexPO {
    public int mModelId;
    public boolean mShowing;
    public DateDurationPO mDuration;
}
