/*
 * Combines the network calls into what the page needs. loadDetail fetches the event detail and the
 * first page of the star's acts together, then the first page of replies, which needs the acts to
 * know which replies to leave out. Later reply pages go through loadReplies with whatever acts
 * list the caller passes in. The other methods pass straight through to the network.
 */
package com.youku.planet.starcomming.domain.usecase;

import com.youku.planet.api.community.data.FollowFandomGroupResultPO;
import com.youku.planet.api.community.data.PostRepliesPO;
import com.youku.planet.api.community.data.StarActivityListPO;
import com.youku.planet.api.community.data.StarActivityPO;
import com.youku.planet.api.communityplay.data.DetailsPO;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.ReplyListModel;
import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;
import com.youku.planet.starcomming.data.network.StarDetailNetwork;
import com.youku.planet.starcomming.presentation.stardetail.StarReplyMapper;
import com.youku.planet.starcomming.presentation.vo.StarDetailBundle;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Loads a star's arrival event: its detail, the star's acts and the fans' replies, the replies
 * the star acted on left out of the fans' list.
 */
public class StarDetailUseCase {
    /**
     * Replies per page, sent with every reply request.
     */
    public static final int PAGE_SIZE = 20;
    /** The star's acts come three at a time. */
    public static final int ACTIVITY_PAGE_SIZE = 3;

    private final StarDetailNetwork mNetwork;

    public StarDetailUseCase(StarDetailNetwork network, UploadRepositoryImpl uploadRepository) {
        mNetwork = network;
    }

    public Observable<StarDetailBundle> loadDetail(final long id, final boolean desc) {
        // zip waits for both requests and emits one bundle; if either of them fails, the combined
        // stream fails.
        return Observable.zip(mNetwork.getDetail(id), mNetwork.getActivities(id, 1, ACTIVITY_PAGE_SIZE),
                new Func2<DetailsPO, StarActivityListPO, StarDetailBundle>() {
                    @Override
                    public StarDetailBundle call(DetailsPO details, StarActivityListPO activities) {
                        StarDetailBundle bundle = new StarDetailBundle();
                        bundle.detailsInfo = details;
                        bundle.activityList = activities;
                        return bundle;
                    }
                }).flatMap(new Func1<StarDetailBundle, Observable<StarDetailBundle>>() {
            @Override
            public Observable<StarDetailBundle> call(final StarDetailBundle bundle) {
                // Starting floor 0 asks for the first page of replies.
                return loadReplies(id, 0, desc, bundle.activityList).map(new Func1<ReplyListModel, StarDetailBundle>() {
                    @Override
                    public StarDetailBundle call(ReplyListModel replies) {
                        bundle.replyInfo = replies;
                        return bundle;
                    }
                });
            }
        });
    }

    /**
     * Fans' replies from startFloor on, without those the star acted on.
     */
    public Observable<ReplyListModel> loadReplies(long id, int startFloor, boolean desc, StarActivityListPO activities) {
        // Collects the reply ids of acts that carry a reply; a null list or an act without a reply
        // adds nothing, and an empty id list leaves every reply in.
        final ArrayList<Long> starReplyIds = new ArrayList<>();
        if (activities != null && activities.mActivities != null) {
            for (StarActivityPO activity : activities.mActivities) {
                if (activity.mReply != null) {
                    starReplyIds.add(activity.mReply.mReplyId);
                }
            }
        }
        return mNetwork.getReplies(id, startFloor, desc, PAGE_SIZE).map(new Func1<PostRepliesPO, ReplyListModel>() {
            @Override
            public ReplyListModel call(PostRepliesPO replies) {
                // hasMore comes from the server's page, not from the filtered list, so a page can
                // hold fewer than PAGE_SIZE rows and still not be the last.
                ReplyListModel model = StarReplyMapper.buildReplyList(replies, starReplyIds);
                model.hasMore = replies.mHasMore;
                return model;
            }
        });
    }

    public Observable<StarActivityListPO> loadActivities(long id, int page) {
        // Each page holds ACTIVITY_PAGE_SIZE acts; page numbers start at 1.
        return mNetwork.getActivities(id, page, ACTIVITY_PAGE_SIZE);
    }

    public Observable<Long> fetchShareId(long id, String shareUrl) {
        return mNetwork.createShareId(id, shareUrl);
    }

    public Observable<FollowFandomGroupResultPO> joinFandom(long fandomId) {
        return mNetwork.joinFandom(fandomId);
    }
}
