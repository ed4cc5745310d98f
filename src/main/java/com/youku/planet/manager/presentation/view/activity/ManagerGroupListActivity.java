/*
 * Hosts ManagerGroupListFragment under the manager-group title; the activity reads no page
 * parameters itself and adds no action-bar actions.
 */
package com.youku.planet.manager.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.view.fragment.ManagerGroupListFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * The manager groups of a fandom (param id).
 */
public class ManagerGroupListActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return ManagerGroupListFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.fandom_manager_group_page_title);
    }
}
