/*
 * Hosts TopicSearchFragment in an action-bar activity; the fragment decides between opening a
 * topic and returning the picked one, while the activity only names it and sets the bar title.
 */
package com.youku.planet.topic.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.topic.presentation.view.fragment.TopicSearchFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Topic search and the topic picker of the post editor (page fans_topic_list).
 */
public class TopicSearchActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return TopicSearchFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.topic_detail_title);
    }
}
