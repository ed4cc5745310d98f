/*
 * Hosts PendingApproveListFragment under the pending-applications title; the activity reads no
 * page parameters itself and adds no action-bar actions.
 */
package com.youku.planet.manager.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.view.fragment.PendingApproveListFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * The pending manager applications of a fandom (param id).
 */
public class PendingApproveListActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return PendingApproveListFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.fandom_pending_approve_title);
    }
}
