/*
 * Serializable navigation target. mMemberRoleVO is typed Object, so whatever is stored there must
 * itself be serializable for the whole object to serialize.
 */
package com.youku.planet.common.vo;

import java.io.Serializable;

/**
 * What the user home page needs to open: the user, the fandom, the role and the spm of the link.
 */
public class UserHomeVO implements Serializable {
    private static final long serialVersionUID = 1L;
    public long mUserId;
    public long mFandomId;
    public int mIdentity;
    public Object mMemberRoleVO;
    public String mSpmCD;
}
