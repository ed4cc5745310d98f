/*
 * Hosts TopStoryFragment. After the base action bar setup, it replaces the action bar title with
 * the top stories string.
 */
package com.youku.planet.home.presentation.view.top;

import com.youku.planet.community.R;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Host of the top stories drawer (page fans_top_stories).
 */
public class TopStoryActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return TopStoryFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(getString(R.string.home_top_stories));
    }
}
