/*
 * Pages through topics related to one topic. topicId starts at -1, so loadPage sends nothing until
 * setTopicId has been called. After that, each page request uses the current topicId, and
 * TopicListSubscriber passes the mapped topics and the server's page numbers to the paging base
 * class.
 */
package com.youku.planet.topic.presentation.presenter;

import com.youku.planet.api.community.data.PostTopicsPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.topic.data.source.TopicDataApi;
import com.youku.planet.topic.domain.usecase.TopicListUseCase;
import com.youku.planet.topic.presentation.mapper.TopicListMapper;
import com.youku.planet.topic.presentation.port.ITopicItemView;
import com.youku.uiframework.paging.PagingPresenter;

import java.util.List;

public final class TopicListPresenter extends PagingPresenter<ITopicItemView> {
    /**
     * -1 means no topic has been chosen yet.
     */
    private long topicId = -1;

    public TopicListPresenter(ITopicItemView view) {
        super(view);
    }

    @Override
    protected final void loadPage(int page, boolean pullToRefresh) {
        if (this.topicId != -1) {
            new TopicListUseCase(new TopicDataApi());
            execute(TopicDataApi.getRelatedTopics(this.topicId, page), new TopicListSubscriber());
        }
    }

    public final void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    private final class TopicListSubscriber extends PlanetSubscriber {
        private TopicListPresenter presenter;

        private TopicListSubscriber() {
            super();
            presenter = TopicListPresenter.this;
        }

        @Override
        public final void onNext(Object t) {
            PostTopicsPO po = (PostTopicsPO) t;
            // A response without paging is dropped with neither success nor failure, so the base
            // class hears nothing about that page.
            if (po != null && po.mPaging != null) {
                List topics = TopicListMapper.toTopicList(po.mTopics, null);
                presenter.onLoadSuccess(topics, po.mPaging.mPages, po.mPaging.mPage);
            }
        }

        @Override
        public final void onError(Throwable err) {
            presenter.onLoadFailure(err);
        }
    }
}
