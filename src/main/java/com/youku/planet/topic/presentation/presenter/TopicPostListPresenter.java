/*
 * Pages through a topic's posts using a creation-time cursor alongside the page number. Each
 * response moves cursor to the last post's mGmtCreate, and the next loadPage sends it. Loading
 * page 1 resets the cursor to 0, so a refresh starts from the beginning. The server's page count
 * is not used: the subscriber reports 1000 as the page count.
 */
package com.youku.planet.topic.presentation.presenter;

import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.PostPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.topic.data.source.TopicDataRepository;
import com.youku.planet.topic.domain.usecase.TopicUseCase;
import com.youku.planet.topic.presentation.mapper.PostListMapper;
import com.youku.uiframework.paging.PagingDataLoadView;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.utils.CollectionUtils;

import java.util.List;

public final class TopicPostListPresenter extends PagingPresenter<PagingDataLoadView> {
    /**
     * Creation time of the last post received; 0 before any page arrives and whenever page 1 is
     * requested.
     */
    private long cursor;
    private long topicId;

    public TopicPostListPresenter(PagingDataLoadView dataLoadView, long topicId) {
        super(dataLoadView);
        this.topicId = topicId;
    }

    @Override
    protected final void loadPage(int page, boolean pullToRefresh) {
        if (this.topicId != -1) {
            if (1 == page) {
                this.cursor = 0;
            }
            execute(new TopicUseCase(new TopicDataRepository()).getTopicPostList(this.topicId, page, this.cursor), new PostListSubscriber());
        }
    }

    public final boolean hasMore() {
        return hasMoreData();
    }

    public final class PostListSubscriber extends PlanetSubscriber {
        private TopicPostListPresenter presenter;

        public PostListSubscriber() {
            super();
            presenter = TopicPostListPresenter.this;
        }

        @Override
        public final void onNext(Object t) {
            // Stays 1000 when the response has no posts, so that load is reported as page 1000 of
            // 1000.
            int page = 1000;
            PostListPO po = (PostListPO) t;
            try {
                List feedModels = PostListMapper.toPostList(po.mPosts, po.mPaging);
                int currentPage = presenter.getCurrentPage();
                if (!CollectionUtils.isEmpty(po.mPosts)) {
                    List<PostPO> posts = po.mPosts;
                    // If page 2 ends with a post whose mGmtCreate is 1500, the request for page 3
                    // carries cursor 1500.
                    presenter.cursor = posts.get(posts.size() - 1).mGmtCreate;
                    page = currentPage;
                }
                presenter.onLoadSuccess(feedModels, 1000, page);
            } catch (Exception e) {
                e.printStackTrace();
                presenter.onLoadFailure(e);
            }

        }

        @Override
        public final void onError(Throwable err) {
            super.onError(err);
            presenter.onLoadFailure(err);
        }
    }
}
