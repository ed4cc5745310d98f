/*
 * Request naming one application by three ids; mPass and the advice fields carry the verdict.
 */
package com.youku.planet.api.community.data;

/**
 * A manager application and, for a review, the verdict and advice.
 */
public class ApplyReviewRO {
    public long mApplyId;
    public long mFandomId;
    public long mManagerGroupId;
    public boolean mPass;
    public int mAdviceType;
    public String mAdvice;
}
