/*
 * Holds one card's id, fandom, creator, picture and text with its date type and effective time;
 * SignInCardRO has the same fields plus the creator's name.
 */
package com.youku.planet.api.community.data;

/**
 * A fandom's sign-in card; dateType 0 shows on any day, otherwise on the day of effectiveTime.
 */
public class SignInCardPO {
    public long mId;
    public long mFandomId;
    public long mCreatorId;
    public long mEffectiveTime;
    public String mPicUrl;
    public String mContent;
    public int mDateType;
}
