/*
 * Plain data holder for the subject title, its comment button text, and the descriptions for the
 * running and ended states.
 */
package com.youku.planet.api.communityplay.data;

/**
 * The event's subject and the texts shown while it runs and once it has ended.
 */
public class SubjectPO {
    public String mTitle;
    public String mCommentButtonText;
    public String mOngoingDesc;
    public String mEndingDesc;
}
