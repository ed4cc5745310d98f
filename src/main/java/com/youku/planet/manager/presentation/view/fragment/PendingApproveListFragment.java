/*
 * Shows a fandom's pending manager applications as a paged list. Tapping a row opens the
 * application detail page for a result, passing the fandom id and the application id. When that
 * page returns RESULT_OK for REQUEST_REVIEW, the presenter reloads so the list reflects the
 * review.
 */
package com.youku.planet.manager.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.FanEntry;
import com.youku.planet.manager.presentation.presenter.PendingApproveListPresenter;
import com.youku.planet.manager.presentation.view.adapter.PendingApproveItemHolder;
import com.youku.planet.manager.presentation.view.port.IPendingApproveListView;
import com.youku.uiframework.ActionBarLayoutActivity;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;

/**
 * The pending manager applications of a fandom (param id); a row opens the application, and a
 * reviewed one reloads the list.
 */
public class PendingApproveListFragment extends PagingRecyclerViewFragment<IPendingApproveListView> implements IPendingApproveListView {
    /**
     * Must match the request code given to fromFragment below, or onActivityResult never reloads.
     */
    private static final int REQUEST_REVIEW = 30;
    private PendingApproveListPresenter mPresenter;

    private long getFandomId() {
        // A missing id defaults to 0; it is read from the params each time it is needed.
        return getParams().getLong("id", 0);
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        NuwaAdapter adapter = new NuwaAdapter();
        adapter.register(FanEntry.class, PendingApproveItemHolder.class);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys id and applyId match the ones the detail fragment reads in onCreate.
                new NavRequest.NavBuilder()
                        .setPageName("fans_apply_detail")
                        .addNumberParameter("id", getFandomId())
                        .addNumberParameter("applyId", ((FanEntry) v.getTag()).getApplyId())
                        .fromFragment(PendingApproveListFragment.this, REQUEST_REVIEW)
                        .build()
                        .navigate();
            }
        });
        registerPageLifecycle(adapter);
        return adapter;
    }

    @Override
    protected PagingPresenter<IPendingApproveListView> onCreatePresenter() {
        mPresenter = new PendingApproveListPresenter(this, getFandomId());
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REVIEW && resultCode == Activity.RESULT_OK) {
            mPresenter.reload();
        }
    }

    /**
     * The count string is the same one the blacklist and manager pages use.
     */
    @Override
    public void updateTitle(int count) {
        ((ActionBarLayoutActivity) getActivity()).setTitle(getString(R.string.fandom_pending_approve_title),
                getString(R.string.planet_fandom_forbid_list_title_count, count));
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }
}
