/*
 * Hosts TopicPostListFragment in an action-bar activity under the new-posts title; the fragment
 * reads the id and pages the posts itself, and the activity adds nothing else.
 */
package com.youku.planet.topic.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.topic.presentation.view.fragment.TopicPostListFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * A topic's new posts (page fans_topic_new_posts, param id).
 */
public class TopicPostListActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return TopicPostListFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.topic_new_posts);
    }
}
