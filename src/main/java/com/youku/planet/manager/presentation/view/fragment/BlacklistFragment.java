/*
 * Shows a fandom's blacklist as a paged list. The paging base asks for an adapter and a presenter.
 * The adapter renders users with the blacklist row, and its click listener sends the tapped user's
 * uid to the presenter, which reports the count back through updateCount.
 */
package com.youku.planet.manager.presentation.view.fragment;

import android.view.View;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.UserHomeInfo;
import com.youku.planet.manager.presentation.presenter.BlacklistPresenter;
import com.youku.planet.manager.presentation.view.adapter.BlacklistItemHolder;
import com.youku.planet.manager.presentation.view.port.IBlacklistView;
import com.youku.uiframework.ActionBarLayoutActivity;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;
import com.youku.uikit.toast.ToastHelper;

/**
 * The blacklist of a fandom (param id) with its count in the title; a row's button removes the
 * user.
 */
public class BlacklistFragment extends PagingRecyclerViewFragment<IBlacklistView> implements IBlacklistView {
    private BlacklistPresenter mPresenter;

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        NuwaAdapter adapter = new NuwaAdapter();
        adapter.register(UserHomeInfo.class, BlacklistItemHolder.class);
        // Only the row's remove button gets this listener, and its tag is the user, so the cast
        // holds.
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removeFromBlacklist(((UserHomeInfo) v.getTag()).getUid());
            }
        });
        registerPageLifecycle(adapter);
        return adapter;
    }

    @Override
    protected PagingPresenter<IBlacklistView> onCreatePresenter() {
        // A missing id param defaults to 0.
        mPresenter = new BlacklistPresenter(this, getParams().getLong("id", 0));
        return mPresenter;
    }

    /**
     * The title and the count are passed as two strings; the count string is the one the other fan
     * lists use too.
     */
    @Override
    public void updateCount(int count) {
        ((ActionBarLayoutActivity) getActivity()).setTitle(getString(R.string.planet_fandom_blacklist_title),
                getString(R.string.planet_fandom_forbid_list_title_count, count));
    }

    @Override
    public void showToast(int message) {
        ToastHelper.show(message);
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }
}
