/*
 * Pages a topic's new posts with TopicPostListPresenter. It also owns the adapter factory that the
 * hot post list uses, so both lists show the same item kinds. It has no view interface of its own
 * beyond the paging one.
 */
package com.youku.planet.topic.presentation.view.fragment;

import android.view.View;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.fandom.actor.nuwabinder.PostCardItemView;
import com.youku.planet.home.presentation.model.HeaderItem;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.topic.presentation.item.EmptyPlaceholder;
import com.youku.planet.topic.presentation.item.TopicTextItemView;
import com.youku.planet.topic.presentation.presenter.TopicPostListPresenter;
import com.youku.uiframework.BaseFragment;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingDataLoadView;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;

/**
 * A topic's new posts (param id), newest first, loaded by cursor.
 */
public class TopicPostListFragment extends PagingRecyclerViewFragment<PagingDataLoadView> {

    /**
     * The post list adapter of the topic pages: posts, the header row (a tap opens its page) and
     * the empty note.
     */
    static NuwaAdapter createPostAdapter(BaseFragment page) {
        // A list may mix three item kinds; header rows and empty rows share one text row view.
        NuwaAdapter adapter = new NuwaAdapter();
        adapter.register(PostCard.class, PostCardItemView.class);
        adapter.register(HeaderItem.class, TopicTextItemView.class);
        adapter.register(EmptyPlaceholder.class, TopicTextItemView.class);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a header row reacts here. Taps on posts or on the empty row do nothing in
                // this handler, and the header's url decides which page opens.
                if (v.getTag() instanceof HeaderItem) {
                    new NavBuilder().fromUrl(((HeaderItem) v.getTag()).url).build().navigate();
                }
            }
        });
        // The adapter is registered with the page passed in, so callers pass the fragment that
        // shows the list.
        page.registerPageLifecycle(adapter);
        return adapter;
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        return createPostAdapter(this);
    }

    @Override
    protected PagingPresenter<PagingDataLoadView> onCreatePresenter() {
        // A missing id gives -1.
        return new TopicPostListPresenter(this, getParams().getLong("id", -1));
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }
}
