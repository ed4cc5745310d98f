/*
 * Serializable holder of a comment author's id, display name, comment id and identity code;
 * CommentTextView reads the name, id and identity.
 */
package com.youku.planet.postpublish.publish.widget.comment;

import com.youku.planet.common.vo.UserHomeVO;

import java.io.Serializable;

public class CommentUser implements Serializable {
    private long mUserId;
    private String mName;
    private long mCommentId;
    /**
     * Stays 0 unless setUserIdentity is called; IdentityUtils.isSpecialIdentity reads it to choose
     * star styling.
     */
    private int mUserIdentity;
    public UserHomeVO mUserHomeVO;

    public long getCommentId() {
        return mCommentId;
    }

    public String getName() {
        return mName;
    }

    public long getUserId() {
        return mUserId;
    }

    public int getUserIdentity() {
        return mUserIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.mUserIdentity = userIdentity;
    }

    public CommentUser(long mUserId, long commentId, String mName) {
        this.mUserId = mUserId;
        this.mCommentId = commentId;
        this.mName = mName;
    }
}
