/*
 * Hosts ForbidTalkFragment under the muted-list title; the activity reads no page parameters
 * itself and adds no action-bar actions.
 */
package com.youku.planet.manager.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.view.fragment.ForbidTalkFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * The muted users of a fandom (param id).
 */
public class ForbidTalkActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return ForbidTalkFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.planet_fandom_forbid_list_title);
    }
}
