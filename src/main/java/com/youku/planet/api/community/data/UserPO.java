/*
 * Plain public-field record of a mentioned user; it carries both mUserNickName and mNickName.
 */
package com.youku.planet.api.community.data;

/**
 * A user named in a post (an at-mention).
 */
public class UserPO {
    public long mUserId;
    public String mUserNickName;
    public int mUserIdentity;
    public String mNickName;
    public String mHeadPicUrl;
}
