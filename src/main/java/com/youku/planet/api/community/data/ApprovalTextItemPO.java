/*
 * Has the same two fields as ApplyReviewRO's advice, so a chosen advice copies across.
 */
package com.youku.planet.api.community.data;

/**
 * A canned review advice.
 */
public class ApprovalTextItemPO {
    public String mAdvice;
    public int mAdviceType;
}
