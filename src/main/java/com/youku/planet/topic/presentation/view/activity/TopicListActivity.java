/*
 * Hosts TopicListFragment in an action-bar activity and titles the bar with the related-topics
 * string; the fragment itself reads the id and loads the list.
 */
package com.youku.planet.topic.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.topic.presentation.view.fragment.TopicListFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * The topics related to a topic (page fans_topic_related, param id).
 */
public class TopicListActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return TopicListFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.topic_related);
    }
}
