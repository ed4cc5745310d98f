/*
 * Serializable adapter item for one reply on a post, which also carries the like state for that
 * reply. Besides plain fields for ids, counters, user, content and permissions, it implements
 * ILike. isLiked and getLickedCount read mIsPraised and mPraiseCount, changeLiked updates both
 * together, and getLikeId returns the reply id. A few fields are public and are written directly,
 * such as mFrom, which ReplyItemView checks to choose which clicks to forward and which tracking
 * event to send.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply;

import com.youku.planet.api.community.data.UserPO;
import com.youku.planet.common.vo.UserHomeVO;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostContentModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.postpublish.publish.reply.ILike;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostReplyModel extends AdapterItem implements ILike, Serializable {
    public static final String TAG = "PostReplyModel";
    private static final long serialVersionUID = 1L;
    /**
     * Created in the constructor, never reassigned in this class, and returned by reference from
     * getAddCommentModelList.
     */
    private List<PostCommentModel> mAddCommentModelList;
    private int mAdminRight;
    /**
     * Stays null until setComments runs; unlike mAddCommentModelList it gets no default list.
     */
    private List<PostCommentModel> mComments;
    /**
     * Starts as an empty PostContentModel, so getContent is non-null unless setContent is given
     * null.
     */
    private PostContentModel mContent = new PostContentModel();
    private String mDeviceAgent;
    private long mFandomId;
    public int mFandomType = 0;
    private int mFloor;
    /**
     * Source label, defaulting to the plain post detail reply. ReplyItemView forwards card body
     * taps only for this value and two others.
     */
    public String mFrom = "post_detail_reply";
    private long mGmtCreate;
    private boolean mIsFollow;
    private boolean mIsFollowFandom;
    private boolean mIsPraised;
    private PermissionModel mPermissionVO;
    private long mPostId;
    private int mPraiseCount;
    private int mReplyCount;
    private long mReplyId;
    private int mStatus;
    public int mTargetType;
    private int mType;
    private FansDetailModel mUser;
    /**
     * May be null. ReplyItemView checks it before writing its spm field and opening the user
     * profile.
     */
    public UserHomeVO mUserHomeVO;
    private List<UserPO> mUserVOs;

    public PostReplyModel() {
        super("PostReplyModel");
        // A fresh list for each instance, so models never share added comments.
        this.mAddCommentModelList = new ArrayList<>();
    }

    public int getAdminRight() {
        return this.mAdminRight;
    }

    /**
     * Returns this for chaining, unlike most setters here.
     */
    public PostReplyModel setAdminRight(int adminRight) {
        this.mAdminRight = adminRight;
        return this;
    }

    public List<PostCommentModel> getComments() {
        return this.mComments;
    }

    public PostContentModel getContent() {
        return this.mContent;
    }

    public String getDeviceAgent() {
        return this.mDeviceAgent;
    }

    public long getFandomId() {
        return this.mFandomId;
    }

    public int getFloor() {
        return this.mFloor;
    }

    public long getGmtCreate() {
        return this.mGmtCreate;
    }

    public boolean getIsFollow() {
        return this.mIsFollow;
    }

    public boolean getIsPraised() {
        return this.mIsPraised;
    }

    public PermissionModel getPermissionVO() {
        return this.mPermissionVO;
    }

    public long getPostId() {
        return this.mPostId;
    }

    public int getPraiseCount() {
        return this.mPraiseCount;
    }

    public int getReplyCount() {
        return this.mReplyCount;
    }

    public long getReplyId() {
        return this.mReplyId;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public int getType() {
        return this.mType;
    }

    public FansDetailModel getUser() {
        return this.mUser;
    }

    public List<UserPO> getUserVOs() {
        return this.mUserVOs;
    }

    public boolean isFollowFandom() {
        return this.mIsFollowFandom;
    }

    public void setComments(List<PostCommentModel> comments) {
        this.mComments = comments;
    }

    public void setContent(PostContentModel postContentModel) {
        this.mContent = postContentModel;
    }

    public void setDeviceAgent(String deviceAgent) {
        this.mDeviceAgent = deviceAgent;
    }

    public void setFandomId(long fandomId) {
        this.mFandomId = fandomId;
    }

    public void setFloor(int floor) {
        this.mFloor = floor;
    }

    public void setFollowFandom(boolean followFandom) {
        this.mIsFollowFandom = followFandom;
    }

    public void setGmtCreate(long gmtCreate) {
        this.mGmtCreate = gmtCreate;
    }

    public void setIsFollow(boolean isFollow) {
        this.mIsFollow = isFollow;
    }

    public void setIsPraised(boolean praised) {
        this.mIsPraised = praised;
    }

    public void setPermissionVO(PermissionModel permissionVO) {
        this.mPermissionVO = permissionVO;
    }

    public void setPostId(long postId) {
        this.mPostId = postId;
    }

    public void setPraiseCount(int praiseCount) {
        this.mPraiseCount = praiseCount;
    }

    public void setReplyCount(int replyCount) {
        this.mReplyCount = replyCount;
    }

    public void setReplyId(long replyId) {
        this.mReplyId = replyId;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUser(FansDetailModel user) {
        this.mUser = user;
    }

    public void setUserVOs(List<UserPO> userVOs) {
        this.mUserVOs = userVOs;
    }

    @Override
    public boolean isLiked() {
        return this.mIsPraised;
    }

    @Override
    public void changeLiked(boolean liked) {
        // Setting the state it already has is a no-op, so repeated calls cannot push the count out
        // of step with the flag.
        if (liked == this.mIsPraised) {
            return;
        }
        // Liking turns the flag on and adds one to the count, so 4 becomes 5.
        if (liked) {
            this.mIsPraised = true;
            this.mPraiseCount++;
            return;
        }
        this.mIsPraised = false;
        // Unliking turns the flag off and lowers the count, but never below 0: 5 becomes 4, while
        // 0 stays 0.
        if (this.mPraiseCount > 0) {
            this.mPraiseCount--;
        }
    }

    /**
     * Returns the same counter that changeLiked keeps in step with mIsPraised.
     */
    @Override
    public int getLickedCount() {
        return this.mPraiseCount;
    }

    /**
     * The reply id serves as the id of the liked item.
     */
    @Override
    public long getLikeId() {
        return this.mReplyId;
    }

    /**
     * Returns the field itself, not a copy, so adding to the returned list changes this model.
     */
    public List<PostCommentModel> getAddCommentModelList() {
        return this.mAddCommentModelList;
    }
}
