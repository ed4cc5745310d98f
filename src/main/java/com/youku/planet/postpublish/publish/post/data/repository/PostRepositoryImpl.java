/*
 * Implements the post repository as a lazily created singleton over the community backend's API
 * classes. Most methods wrap the toObservable() of a single API object. For post details and reply
 * lists, the returned PO is mapped into presentation models through PostMapper and
 * ReplyListMapper. getReplyComments instead builds its request per subscription and sends it
 * through ApiCaller.request, and commentReply goes through ApiCaller.requestObservable. Elsewhere,
 * request objects are built when the method is called, not when its result is subscribed.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import com.youku.planet.api.community.data.FandomDetailListPO;
import com.youku.planet.api.community.data.PostActivitiesPO;
import com.youku.planet.api.community.data.PostCommentRO;
import com.youku.planet.api.community.data.PostCommentsPO;
import com.youku.planet.api.community.data.PostCommentsRO;
import com.youku.planet.api.community.data.PostContentRO;
import com.youku.planet.api.community.data.PostCreateRetPO;
import com.youku.planet.api.community.data.PostPO;
import com.youku.planet.api.community.data.PostRepliesPO;
import com.youku.planet.api.community.data.PostRepliesRO;
import com.youku.planet.api.community.data.PostReplyPO;
import com.youku.planet.api.community.data.PostTagsPO;
import com.youku.planet.api.community.data.PostVotePO;
import com.youku.planet.api.community.data.PostVoteRO;
import com.youku.planet.api.community.data.QueryPostActivitiyRO;
import com.youku.planet.api.community.definition.commentservice.AddCommentToReplyApi;
import com.youku.planet.api.community.definition.commentservice.GetReplyCommentsApi;
import com.youku.planet.api.community.definition.fandomservice.ListMyFandomsApi;
import com.youku.planet.api.community.definition.postactivityservice.ListPostActivitiesApi;
import com.youku.planet.api.community.definition.postreplyservice.GetHotRepliesApi;
import com.youku.planet.api.community.definition.postreplyservice.GetRepliesApi;
import com.youku.planet.api.community.definition.postreplyservice.GetReplyDetailApi;
import com.youku.planet.api.community.definition.postreplyservice.ReplyPostApi;
import com.youku.planet.api.community.definition.postreplyservice.VoteApi;
import com.youku.planet.api.community.definition.postservice.CreatePostApi;
import com.youku.planet.api.community.definition.postservice.GetPostDetailApi;
import com.youku.planet.api.community.definition.postservice.ModifyPostApi;
import com.youku.planet.api.community.definition.tagservice.GetPostTagsApi;
import com.youku.planet.api.model.data.RequestPagingPO;
import com.youku.planet.postpublish.postdetail.detail.presentation.mapper.ReplyListMapper;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.ReplyListModel;
import com.youku.planet.postpublish.publish.base.ApiCaller;
import com.youku.planet.postpublish.publish.post.data.mapper.PostRequestMapper;
import com.youku.planet.postpublish.publish.post.domain.convert.MixedPostReeditConverter;
import com.youku.planet.postpublish.publish.post.domain.model.CommentInput;
import com.youku.planet.postpublish.publish.post.domain.model.ReplyInput;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.PostPublishRequest;
import com.youku.planet.postpublish.publish.post.domain.repository.PostRepository;
import com.youku.planet.postpublish.publish.post.presentation.mapper.PostMapper;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.utils.EnvironmentUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class PostRepositoryImpl implements PostRepository {

    /**
     * Created on the first getInstance call and never reset in this class.
     */
    private static PostRepositoryImpl instance;

    /**
     * The monitor for the locked second null check in getInstance.
     */
    private static final Object[] LOCK = new Object[0];

    private PostRepositoryImpl() {
    }

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists. The
     * locked recheck stops two threads that race on the first call from both constructing an
     * instance.
     */
    public static PostRepositoryImpl getInstance() {

        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PostRepositoryImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public final Observable<PostModel> postDetail(long postId) {
        // The detail arrives as a PostPO and is converted to the view model on whichever thread
        // emits it.
        return new GetPostDetailApi(postId)
                .toObservable()
                .map(new Func1<PostPO, PostModel>() {
                    @Override
                    public PostModel call(PostPO post) {
                        return PostMapper.convertPost(post);
                    }
                });
    }

    @Override
    public final Observable<ReplyListModel> postReplies(final long postId, final boolean order, final int startFloor) {
        // Builds one page of replies starting at startFloor. The order flag selects descending
        // floors, host-only filtering is switched off, and the page size is 20.
        PostRepliesRO ro = new PostRepliesRO();
        ro.mPostId = postId;
        ro.mIsDesc = order;
        ro.mIsOnlyHost = false;
        ro.mStartFloor = startFloor;
        ro.mPageSize = 20;
        return new GetRepliesApi(ro)
                .toObservable()
                .map(new Func1<PostRepliesPO, ReplyListModel>() {
                    @Override
                    public ReplyListModel call(PostRepliesPO po) {
                        return ReplyListMapper.convert(po);
                    }
                });
    }

    @Override
    public final Observable<ReplyListModel> hotPostReplies(final long postId) {
        // Hot replies go through the same mapper as the paged list, so both streams yield
        // ReplyListModel.
        return new GetHotRepliesApi(postId)
                .toObservable()
                .map(new Func1<PostRepliesPO, ReplyListModel>() {
                    @Override
                    public ReplyListModel call(PostRepliesPO po) {
                        return ReplyListMapper.convert(po);
                    }
                });
    }

    @Override
    public final Observable<Long> replyPost(ReplyInput ri) {
        // PostRequestMapper converts the ReplyInput into the API request, and the API's Long
        // result is passed through unchanged.
        return new ReplyPostApi(PostRequestMapper.toReplyRO(ri))
                .toObservable();
    }

    public final Observable<PostReplyPO> getReplyDetail(long replyId) {
        return new GetReplyDetailApi(replyId).toObservable();
    }

    public final Observable<PostCommentsPO> getReplyComments(final long replyId, final int page) {
        // Nothing is built until subscription. Each subscriber gets a fresh request for the given
        // page with a page size of 20, and ApiCaller delivers the response or error to it.
        return Observable.create(new Observable.OnSubscribe<PostCommentsPO>() {
            @Override
            public void call(Subscriber subscriber) {
                PostCommentsRO ro = new PostCommentsRO();
                ro.mReplyId = replyId;
                RequestPagingPO po = new RequestPagingPO();
                po.mPage = page;
                po.mPageSize = 20;
                ro.mPage = po;

                ApiCaller.request(new GetReplyCommentsApi(ro), subscriber);
            }
        });
    }

    @Override
    public final Observable<PostTagsPO> getPostTags() {
        return new GetPostTagsApi().toObservable();
    }

    @Override
    public final Observable<FandomDetailListPO> availableFandomForCreate() {
        // Asks for page 1 with Integer.MAX_VALUE as the page size, so the fandoms available for a
        // new post are requested as one page.
        RequestPagingPO po = new RequestPagingPO();
        po.mPage = 1;
        po.mPageSize = Integer.MAX_VALUE;
        return new ListMyFandomsApi(po).toObservable();
    }

    @Override
    public final Observable<PostVotePO> vote(PostVoteRO ro) {
        return new VoteApi(ro).toObservable();
    }

    @Override
    public final Observable<PostCreateRetPO> createVotePost(PostPublishRequest request) {
        // Vote posts and mixed posts share CreatePostApi and differ only in which
        // PostRequestMapper method builds the request.
        return new CreatePostApi(PostRequestMapper.toCreateVotePostRO(request)).toObservable();
    }

    @Override
    public final Observable<PostCreateRetPO> createMixedPost(MixedPostDO post) {
        return new CreatePostApi(PostRequestMapper.toCreatePostRO(post)).toObservable();
    }

    @Override
    public final Observable<Boolean> reeditPost(MixedPostReeditDO data) {
        // MixedPostReeditConverter converts the re-edit data, and ModifyPostApi's Boolean result
        // is passed through.
        return new ModifyPostApi(MixedPostReeditConverter.toPostModifyRO(data)).toObservable();
    }

    @Override
    public final Observable<PostActivitiesPO> getUserActivities(String index, int pageSize, long postId) {
        // Paging is driven by the caller: index and pageSize go into the request unchanged, scoped
        // to postId.
        QueryPostActivitiyRO ro = new QueryPostActivitiyRO();
        ro.mIndex = index;
        ro.mPageSize = pageSize;
        ro.mPostId = postId;
        return new ListPostActivitiesApi(ro).toObservable();
    }

    @Override
    public final Observable<Long> commentReply(CommentInput commentInput) {
        // Builds the comment request from the input's comment id, reply id and text, with the text
        // wrapped in a PostContentRO.
        PostCommentRO ro = new PostCommentRO();
        ro.mCommentId = commentInput.getCommentId();
        ro.mReplyId = commentInput.getReplyId();
        PostContentRO contentObj = new PostContentRO();
        contentObj.mContent = commentInput.getContent();
        ro.mContent = contentObj;
        // 设置设备 Agent
        ro.mDeviceAgent = EnvironmentUtils.deviceInfo.getDeviceAgent();

        // Sent through ApiCaller.requestObservable rather than the API object's toObservable.
        return ApiCaller.requestObservable(new AddCommentToReplyApi(ro));
    }

}
