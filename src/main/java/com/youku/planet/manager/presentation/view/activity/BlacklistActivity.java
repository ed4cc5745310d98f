/*
 * Hosts BlacklistFragment under the blacklist title; the activity reads no page parameters itself
 * and adds no action-bar actions.
 */
package com.youku.planet.manager.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.view.fragment.BlacklistFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * The blacklist of a fandom (param id).
 */
public class BlacklistActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return BlacklistFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.planet_fandom_blacklist_title);
    }
}
