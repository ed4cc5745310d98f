/*
 * Serializable adapter item for one comment under a reply. It holds ids for the comment, its reply
 * and its post, the author and a referenced user, the content, a creation time, a device string, a
 * status code and a deleted flag. It is plain fields with getters and setters and no logic.
 * ReplyItemView's broadcast receiver accepts an instance of this type from an intent extra and
 * hands it to its helper's addComment.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostContentModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;

import java.io.Serializable;

public class PostCommentModel extends AdapterItem implements Serializable
{
    private static final String TAG = "PostCommentModel";
    private static final long serialVersionUID = 1L;

    private long mCommentId;
    private PostContentModel mContent;
    private String mDeviceAgent;
    /**
     * Kept as the raw long given to the setter; no unit is checked or converted here.
     */
    private long mGmtCreate;
    /**
     * Set through the chaining setter below and read only through isIsdeletestate.
     */
    private boolean mIsdeletestate;
    private long mPostId;
    /**
     * The second user reference beside mUser. Both are null until set.
     */
    private FansDetailModel mRefUser;
    private long mReplyId;
    private int mStatus;
    private FansDetailModel mUser;

    public PostCommentModel()
    {
        // The other fields start at zero, null or false until their setters run.
        super("PostCommentModel");
    }

    public long getCommentId()
    {
        return this.mCommentId;
    }

    public PostContentModel getContent()
    {
        return this.mContent;
    }

    public String getDeviceAgent()
    {
        return this.mDeviceAgent;
    }

    public long getGmtCreate()
    {
        return this.mGmtCreate;
    }

    public long getPostId()
    {
        return this.mPostId;
    }

    public FansDetailModel getRefUser()
    {
        return this.mRefUser;
    }

    public long getReplyId()
    {
        return this.mReplyId;
    }

    public int getStatus()
    {
        return this.mStatus;
    }

    public FansDetailModel getUser()
    {
        return this.mUser;
    }

    public boolean isIsdeletestate()
    {
        return this.mIsdeletestate;
    }

    public void setCommentId(long commentId)
    {
        this.mCommentId = commentId;
    }

    public void setContent(PostContentModel content)
    {
        this.mContent = content;
    }

    public void setDeviceAgent(String deviceAgent)
    {
        this.mDeviceAgent = deviceAgent;
    }

    public void setGmtCreate(long gmtCreate)
    {
        this.mGmtCreate = gmtCreate;
    }

    /**
     * Unlike the other setters, it returns this, so the flag can be set inline while the model is
     * built or passed on.
     */
    public PostCommentModel setIsdeletestate(boolean isDeleteState)
    {
        this.mIsdeletestate = isDeleteState;
        return this;
    }

    public void setPostId(long postId)
    {
        this.mPostId = postId;
    }

    public void setRefUser(FansDetailModel refUser)
    {
        this.mRefUser = refUser;
    }

    public void setReplyId(long replyId)
    {
        this.mReplyId = replyId;
    }

    public void setStatus(int status)
    {
        this.mStatus = status;
    }

    public void setUser(FansDetailModel user)
    {
        this.mUser = user;
    }
}
