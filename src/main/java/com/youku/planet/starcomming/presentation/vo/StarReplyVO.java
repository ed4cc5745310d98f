/*
 * Wraps one reply as a serializable list item, passing TAG to the AdapterItem constructor. Like
 * state, like id and like count all come from mPostReplyModel. With no model, the reply reads as
 * unliked with id and count 0, and changeLiked does nothing. The other fields carry the reply's
 * content, quoted text, author, planet data and header row as given.
 */
package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.common.vo.UserHomeVO;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.postpublish.publish.reply.ILike;

import java.io.Serializable;

public class StarReplyVO extends AdapterItem implements ILike, Serializable {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "StarReplyVO";
    public String mContent;

    public String mRefContent;

    public long mGmtCrate;

    public UserHomeVO mUserHomeVO;

    public long mFandomId;
    public int mFandomType;
    public int mStarOperateType;

    /**
     * mFrom is "post_detail" unless a caller overwrites it.
     */
    public String mFrom = "post_detail";

    public FansDetailModel mFansDetailModel;
    public PostReplyModel mPostReplyModel;

    public String mRefNickName;
    public StarReplyHead mStarReplyHeadVO;

    public StarReplyVO() {
        super(TAG);
    }

    @Override
    public boolean isLiked() {
        if (null != mPostReplyModel && mPostReplyModel.isLiked())
            return true;
        return false;
    }

    /**
     * This delegates to the model, so the count that getLickedCount returns follows the model's
     * own bookkeeping.
     */
    @Override
    public void changeLiked(boolean isLiked) {
        if (null != mPostReplyModel)
            mPostReplyModel.changeLiked(isLiked);
    }

    @Override
    public long getLikeId() {
        if (null != mPostReplyModel)
            return mPostReplyModel.getReplyId();
        return 0;
    }

    @Override
    public int getLickedCount() {
        if (null != mPostReplyModel) {
            return mPostReplyModel.getPraiseCount();
        }
        return 0;
    }
}
