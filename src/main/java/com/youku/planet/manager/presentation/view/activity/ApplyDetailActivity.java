/*
 * Hosts ApplyDetailFragment under the application-detail title; the activity reads no page
 * parameters itself and adds no actions of its own.
 */
package com.youku.planet.manager.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.view.fragment.ApplyDetailFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * One manager application (params id, applyId).
 */
public class ApplyDetailActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return ApplyDetailFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.fandom_apply_detail_title);
    }
}
