/*
 * Loads pages of a topic's hot posts and hands them to the paging base class, shaping the first
 * page for display. loadPage requests one page for topicId, and HotPostSubscriber merges the
 * pinned posts and header item set by callers into that page's result. Pinned posts and the header
 * only affect page 1, so setPinnedPosts and setHeaderItem must be called before that page arrives.
 * A topicId of -1 makes loadPage send nothing.
 */
package com.youku.planet.topic.presentation.presenter;

import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.home.presentation.model.HeaderItem;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.topic.data.source.TopicDataApi;
import com.youku.planet.topic.domain.usecase.HotPostUseCase;
import com.youku.planet.topic.presentation.mapper.PostListMapper;
import com.youku.planet.topic.presentation.item.EmptyPlaceholder;
import com.youku.planet.topic.presentation.view.fragment.IHotPostListView;
import com.youku.uiframework.paging.PagingPresenter;

import java.util.ArrayList;
import java.util.List;

public final class HotPostListPresenter extends PagingPresenter<IHotPostListView> {
    private HeaderItem headerItem;
    private List<PostCard> pinnedPosts;
    private long topicId;

    public HotPostListPresenter(IHotPostListView view, long topicId) {
        super(view);
        this.topicId = topicId;
    }

    @Override
    protected final void loadPage(int page, boolean pullToRefresh) {
        // -1 marks no topic, so no request goes out and no load callback fires.
        if (this.topicId != -1) {
            new HotPostUseCase(new TopicDataApi());
            execute(TopicDataApi.getHotPosts(this.topicId, page), new HotPostSubscriber());
        }
    }

    public final void setHeaderItem(HeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    public final void setPinnedPosts(List<PostCard> pinnedPosts) {
        this.pinnedPosts = pinnedPosts;
    }

    private final class HotPostSubscriber extends PlanetSubscriber {
        private HotPostListPresenter presenter;

        private HotPostSubscriber() {
            super();
            presenter = HotPostListPresenter.this;
        }

        @Override
        public final void onNext(Object t) {
            PostListPO po = (PostListPO) t;
            List mergePosts = new ArrayList();
            // A missing response or paging block is reported as a failed load rather than as an
            // empty page.
            if (po == null || po.mPaging == null) {
                presenter.onLoadFailure(new NullPointerException());
                return;
            }
            // Pinned posts lead only page 1; later pages hold just the server's posts.
            if (presenter.pinnedPosts != null && po.mPaging.mPage == 1) {
                mergePosts.addAll(presenter.pinnedPosts);
            }
            if (!(po.mPosts == null || po.mPosts.isEmpty())) {
                mergePosts.addAll(PostListMapper.toPostList(po.mPosts, po.mPaging));
            }
            // Runs on any page that ends up empty, before the header is added.
            if (mergePosts.size() == 0) {
                presenter.mBindView.switchToNewPostList();
            }
            // Page 1 with a header only. An empty page gets a placeholder first so the header
            // follows it. Otherwise the header goes at index 3: 2 pinned plus 5 posts gives 7
            // items and the header becomes the fourth, while 2 items get it appended as the third.
            if (!(presenter.headerItem == null || po.mPaging.mPage != 1 || presenter.headerItem == null)) {
                if (mergePosts.size() == 0) {
                    mergePosts.add(new EmptyPlaceholder());
                }
                if (mergePosts.size() >= 3) {
                    mergePosts.add(3, presenter.headerItem);
                } else {
                    mergePosts.add(presenter.headerItem);
                }
            }
            presenter.onLoadSuccess(mergePosts, po.mPaging.mPages, po.mPaging.mPage);
        }

        @Override
        public final void onError(Throwable err) {
            presenter.onLoadFailure(err);
        }
    }
}
