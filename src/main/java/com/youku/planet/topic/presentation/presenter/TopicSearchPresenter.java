/*
 * Searches topics by keyword with paging and keeps only the latest search's results on screen.
 * search stores a new keyword, resets paging and refreshes, which leads to loadPage. loadPage
 * cancels the previous request's subscription before starting a new one. Each SearchSubscriber
 * remembers its own keyword and drops replies and errors once the presenter's keyword has changed.
 * onDestroy cancels any request still running.
 */
package com.youku.planet.topic.presentation.presenter;

import android.text.TextUtils;

import com.youku.planet.api.community.data.PostTopicsPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.community.R;
import com.youku.planet.topic.data.source.TopicDataApi;
import com.youku.planet.topic.domain.usecase.TopicSearchUseCase;
import com.youku.planet.topic.presentation.mapper.TopicListMapper;
import com.youku.planet.topic.presentation.port.IPostSearchTopicView;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.utils.AppContextHolder;

import java.util.List;

import rx.Subscription;

public final class TopicSearchPresenter extends PagingPresenter<IPostSearchTopicView> {
    private String keyword;
    private Subscription searchSubscription;

    public TopicSearchPresenter(IPostSearchTopicView view) {
        super(view);
    }

    @Override
    protected final void loadPage(int page, boolean pullToRefresh) {
        // Cancels the earlier request so a slower reply for an old page or keyword cannot land
        // after the new one.
        if (this.searchSubscription != null) {
            this.searchSubscription.unsubscribe();
        }
        new TopicSearchUseCase(new TopicDataApi());
        this.searchSubscription = execute(TopicDataApi.searchTopics(this.keyword, page), new SearchSubscriber(this.keyword));
    }

    public final void search(String keyword) {
        // Runs only when the keyword changed and the old and new values are not both empty. "a" to
        // "a" and null to "" do nothing. "abc" to "" clears the list and stores "". null to "a"
        // starts a new search.
        if ((this.keyword == null || !this.keyword.equals(keyword)) && !(TextUtils.isEmpty(this.keyword) && TextUtils.isEmpty(keyword))) {
            if (TextUtils.isEmpty(keyword)) {
                getBindView().clearData();
                this.keyword = "";
                return;
            }
            this.keyword = keyword;
            resetPaging();
            refresh();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.searchSubscription != null) {
            this.searchSubscription.unsubscribe();
            this.searchSubscription = null;
        }
    }

    private final class SearchSubscriber extends PlanetSubscriber {
        private String keyword;
        private TopicSearchPresenter presenter;

        private SearchSubscriber(String keyword) {
            super();
            presenter = TopicSearchPresenter.this;
            this.keyword = keyword;
        }

        @Override
        public final void onNext(Object t) {
            PostTopicsPO po = (PostTopicsPO) t;
            // Drops a reply whose keyword is no longer the presenter's, and ignores a reply
            // without paging.
            if ((this.keyword != null && !this.keyword.equals(presenter.keyword)) || po == null || po.mPaging == null) {
                return;
            }
            List topics = TopicListMapper.toTopicList(po.mTopics, null);
            presenter.onLoadSuccess(topics, po.mPaging.mPages, po.mPaging.mPage);
            // A positive total count shows a count line. Zero shows the no-results message with
            // this request's keyword.
            if (po.mPaging.mCount > 0) {
                String countText = AppContextHolder.getContext().getString(R.string.topic_search_count, po.mPaging.mCount);
                presenter.getBindView().showSearchResult(countText);
                return;
            }
            presenter.getBindView().showSearchEmpty(AppContextHolder.getContext().getString(R.string.fandom_topic_search_fail, keyword));
        }

        @Override
        public final void onError(Throwable err) {
            // Only a failure for the current keyword switches the view to the empty state.
            if (this.keyword == null || this.keyword.equals(presenter.keyword)) {
                presenter.onLoadFailure(err);
                presenter.getBindView().showSearchEmpty(AppContextHolder.getContext().getString(R.string.fandom_topic_search_fail, this.keyword));
            }
        }
    }
}
