/*
 * A paged list of topics related to one topic. The adapter and the tap handling live in two static
 * helpers that TopicSearchFragment reuses; here a tap always opens the tapped topic's page.
 */
package com.youku.planet.topic.presentation.view.fragment;

import android.view.View;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.topic.presentation.item.TopicTextItemView;
import com.youku.planet.topic.presentation.model.TopicViewModel;
import com.youku.planet.topic.presentation.port.ITopicItemView;
import com.youku.planet.topic.presentation.presenter.TopicListPresenter;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;

/**
 * The topics related to a topic (param id); a tap opens one.
 */
public class TopicListFragment extends PagingRecyclerViewFragment<ITopicItemView> implements ITopicItemView {

    /**
     * A topic list adapter whose taps go to the listener.
     */
    static NuwaAdapter createTopicAdapter(View.OnClickListener listener) {
        // Only TopicViewModel items have a row view registered in this adapter.
        NuwaAdapter adapter = new NuwaAdapter();
        adapter.register(TopicViewModel.class, TopicTextItemView.class);
        adapter.setOnItemClickListener(listener);
        return adapter;
    }

    /**
     * Reads the topic from the tapped view's tag, so every row must carry its TopicViewModel as
     * its tag; any other tag fails the cast and opens nothing.
     */
    static void openTopic(View item) {
        new NavBuilder().setPageName("fans_topic_detail")
                .addNumberParameter("id", ((TopicViewModel) item.getTag()).getId()).build().navigate();
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        return createTopicAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopic(v);
            }
        });
    }

    @Override
    protected PagingPresenter<ITopicItemView> onCreatePresenter() {
        TopicListPresenter presenter = new TopicListPresenter(this);
        // A missing id gives -1.
        presenter.setTopicId(getParams().getLong("id", -1));
        return presenter;
    }
}
