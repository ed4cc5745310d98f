/*
 * Loads pages of recommended video posts for one fandom and hands them to the paging list.
 * loadPage builds a request for a page, and its result is turned into VideoFeedItem lists inside a
 * flatMap. RecommendListSubscriber then appends each non-empty list, or passes a lone
 * PlaceholderFeedItem with MODE_FLUSH when no posts came back. addItem appends a single item
 * outside the normal page flow.
 */
package com.youku.planet.video.presentation.presenter;

import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.PostListSceneRO;
import com.youku.planet.api.community.definition.postservice.ListRecommendVideoPostsApi;
import com.youku.planet.common.subscriber.BaseSubscriber;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.home.helper.PostHelper;
import com.youku.planet.video.config.VideoTrackerConfig;
import com.youku.planet.video.presentation.IVideoRecommendListView;
import com.youku.planet.video.presentation.PostVideoConverter;
import com.youku.planet.video.presentation.model.PlaceholderFeedItem;
import com.youku.planet.video.presentation.model.VideoFeedItem;
import com.youku.planet.video.tracker.VideoTracker;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 视频推荐列表页
 */

public final class VideoRecommendListPresenter extends PagingPresenter<IVideoRecommendListView> {
    /**
     * Set once in the constructor; read both when building each request and when converting its
     * results.
     */
    long fandomId;

    public VideoRecommendListPresenter(IVideoRecommendListView view, long fandomId) {
        super(view);
        this.fandomId = fandomId;
    }

    @Override
    public final void loadPage(int page, boolean pullToRefresh) {
        int pageSize;
        int operateType;
        // Page 2 asks for 5 posts with operate type 0, and every other page number asks for 10
        // with type 2. For example, page 1 gives pageSize 10 and operateType 2, and page 3 does
        // the same.
        if (page == 2) {
            pageSize = 5;
            operateType = 0;
        } else {
            pageSize = 10;
            operateType = 2;
        }

        VideoTracker videoTracker = new VideoTracker(new VideoTrackerConfig());

        final long fandomId = this.fandomId;
        PostListSceneRO postListSceneRO = new PostListSceneRO();
        postListSceneRO.mFandomId = fandomId;
        postListSceneRO.mPageSize = pageSize;
        postListSceneRO.mOperateType = operateType;
        postListSceneRO.mSenseId = 5;

        ListRecommendVideoPostsApi api = new ListRecommendVideoPostsApi(postListSceneRO);

        // Each PostListPO response becomes one emitted list of VideoFeedItem, so the subscriber
        // sees either that list or an error.
        execute(api.toObservable().flatMap(new Func1<PostListPO, Observable<List<VideoFeedItem>>>() {
            @Override
            public final Observable<List<VideoFeedItem>> call(final PostListPO post) {
                return Observable.create(new Observable.OnSubscribe<List<VideoFeedItem>>() {
                    @Override
                    public final void call(Subscriber<? super List<VideoFeedItem>> subscriber) {
                        // A null response or an empty post list is sent to onError as
                        // LoadNoDataException. The subscriber then shows a placeholder for it
                        // instead of treating it as a real failure.
                        if (post != null && CollectionUtils.isNotEmpty(post.mPosts)) {
                            // Posts are prepared with the response's scm before they are
                            // converted, so the converter sees the prepared posts.
                            PostHelper.preparePosts(post.mPosts, post.mScm, false);
                            // This reads the field directly; it holds the same value as the local
                            // copy taken for the request.
                            List<VideoFeedItem> videoFeedItems =
                                    PostVideoConverter.toVideoFeedItems(post, VideoRecommendListPresenter.this.fandomId);
                            subscriber.onNext(videoFeedItems);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new LoadNoDataException());
                        }
                    }
                });
            }
        }), new RecommendListSubscriber());
    }

    public final void addItem(VideoFeedItem videoFeedItem) {
        List<VideoFeedItem> items = new ArrayList<>();
        items.add(videoFeedItem);
        // One added item is appended with state 1, not STATE_PAGE_LOADED, so paging is unchanged.
        updateData(items, MODE_APPEND, 1);
    }

    /**
     * A marker used only to signal an empty response; onError recognises it with instanceof.
     */
    class LoadNoDataException extends Throwable {
    }

    private final class RecommendListSubscriber extends BaseSubscriber {
        private VideoRecommendListPresenter presenter;

        private RecommendListSubscriber() {
            presenter = VideoRecommendListPresenter.this;
        }

        @Override
        public final void onNext(Object object) {
            // This unchecked cast holds because the inner observable emits only
            // List<VideoFeedItem>.
            final List<VideoFeedItem> videoTemplateGList = (List<VideoFeedItem>) object;
            // A non-empty list is appended as a loaded page. A null or empty list takes the same
            // placeholder path as the no-data error.
            if (videoTemplateGList != null && videoTemplateGList.size() > 0) {
                presenter.updateData(videoTemplateGList, MODE_APPEND, STATE_PAGE_LOADED);
            } else {
                List<AdapterItem> items = new ArrayList<>();
                items.add(new PlaceholderFeedItem());
                presenter.updateData(items, MODE_FLUSH, STATE_PAGE_LOADED);
            }
        }

        @Override
        public final void onError(Throwable e) {
            // No data is shown as a single placeholder that flushes the list. Any other throwable
            // goes to the PagingPresenter's handleError.
            if (e instanceof LoadNoDataException) {
                List<AdapterItem> items = new ArrayList<>();
                items.add(new PlaceholderFeedItem());
                presenter.updateData(items, MODE_FLUSH, STATE_PAGE_LOADED);
            } else {
                presenter.handleError(e);
            }
        }
    }
}
