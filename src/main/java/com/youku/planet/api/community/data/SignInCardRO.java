/*
 * Request with SignInCardPO's fields plus mCreatorName; it serves both lookup and publishing.
 */
package com.youku.planet.api.community.data;

/**
 * A sign-in card to read (by id) or publish (id 0 creates it).
 */
public class SignInCardRO {
    public long mId;
    public long mFandomId;
    public long mCreatorId;
    public String mCreatorName;
    public long mEffectiveTime;
    public String mPicUrl;
    public String mContent;
    public int mDateType;
}
