package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostContentModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;

import java.io.Serializable;

/**
 * One comment under a reply. It is Serializable because ReplyItemView receives it as a local
 * broadcast extra and appends it to the reply card.
 */
public class PostCommentModel extends AdapterItem implements Serializable
{
    private static final String TAG = "PostCommentModel";
    private static final long serialVersionUID = 1L;

    /**
     * ReplyItemView sends this id to the reply detail screen when a comment's text is tapped. The
     * card's buttons send 0 instead.
     */
    private long mCommentId;
    private PostContentModel mContent;
    private String mDeviceAgent;
    private long mGmtCreate;
    private boolean mIsdeletestate;
    private long mPostId;
    private FansDetailModel mRefUser;
    private long mReplyId;
    private int mStatus;
    private FansDetailModel mUser;

    public PostCommentModel()
    {
        // The item type key equals the class name.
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

    public void setCommentId(long paramLong)
    {
        this.mCommentId = paramLong;
    }

    public void setContent(PostContentModel paramPostContentModel)
    {
        this.mContent = paramPostContentModel;
    }

    public void setDeviceAgent(String paramString)
    {
        this.mDeviceAgent = paramString;
    }

    public void setGmtCreate(long paramLong)
    {
        this.mGmtCreate = paramLong;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters.
     */
    public PostCommentModel setIsdeletestate(boolean paramBoolean)
    {
        this.mIsdeletestate = paramBoolean;
        return this;
    }

    public void setPostId(long paramLong)
    {
        this.mPostId = paramLong;
    }

    public void setRefUser(FansDetailModel paramFansDetailModel)
    {
        this.mRefUser = paramFansDetailModel;
    }

    public void setReplyId(long paramLong)
    {
        this.mReplyId = paramLong;
    }

    public void setStatus(int paramInt)
    {
        this.mStatus = paramInt;
    }

    public void setUser(FansDetailModel paramFansDetailModel)
    {
        this.mUser = paramFansDetailModel;
    }
}
