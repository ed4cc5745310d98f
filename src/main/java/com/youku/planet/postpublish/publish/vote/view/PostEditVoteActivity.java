/*
 * Names PostEditVoteEntryFragment as the fragment this activity wraps, so opening it shows that
 * page.
 */
package com.youku.planet.postpublish.publish.vote.view;

import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Hosts the vote post page.
 */
public class PostEditVoteActivity extends WrapFragmentActionBarActivity {
    @Override
    protected Class wrapFragmentClass() {
        return PostEditVoteEntryFragment.class;
    }
}
