/*
 * The asynchronous gateway to the server's post API. Every method returns an RxJava Observable
 * that the use cases chain together. For example, PublishPostUseCase calls createVotePost only
 * after all vote images are uploaded, and ReeditPostUseCase calls reeditPost only after
 * uploadMedia.
 */
package com.youku.planet.postpublish.publish.post.domain.repository;

import com.youku.planet.api.community.data.FandomDetailListPO;
import com.youku.planet.api.community.data.PostActivitiesPO;
import com.youku.planet.api.community.data.PostCommentsPO;
import com.youku.planet.api.community.data.PostCreateRetPO;
import com.youku.planet.api.community.data.PostReplyPO;
import com.youku.planet.api.community.data.PostTagsPO;
import com.youku.planet.api.community.data.PostVotePO;
import com.youku.planet.api.community.data.PostVoteRO;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.ReplyListModel;
import com.youku.planet.postpublish.publish.post.domain.model.CommentInput;
import com.youku.planet.postpublish.publish.post.domain.model.ReplyInput;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.PostPublishRequest;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;

import rx.Observable;

/**
 * Posts, their replies, comments and votes on the community server.
 */
public interface PostRepository {
    Observable<PostModel> postDetail(long postId);

    Observable<ReplyListModel> postReplies(long postId, boolean order, int startFloor);

    Observable<ReplyListModel> hotPostReplies(long postId);

    Observable<Long> replyPost(ReplyInput ri);

    Observable<PostReplyPO> getReplyDetail(long replyId);

    Observable<PostCommentsPO> getReplyComments(long replyId, int page);

    Observable<PostTagsPO> getPostTags();

    Observable<FandomDetailListPO> availableFandomForCreate();

    Observable<PostVotePO> vote(PostVoteRO ro);

    /**
     * Expects the request's image list to hold upload URLs already.
     */
    Observable<PostCreateRetPO> createVotePost(PostPublishRequest request);

    /**
     * Expects the post's media to be uploaded already, because the mapper sends their URLs.
     */
    Observable<PostCreateRetPO> createMixedPost(MixedPostDO post);

    Observable<Boolean> reeditPost(MixedPostReeditDO data);

    Observable<PostActivitiesPO> getUserActivities(String index, int pageSize, long postId);

    Observable<Long> commentReply(CommentInput commentInput);
}
