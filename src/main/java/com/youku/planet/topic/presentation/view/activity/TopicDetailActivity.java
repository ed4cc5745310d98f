/*
 * An action-bar activity whose whole content is TopicDetailFragment; it only names that fragment
 * and sets the detail title, while the fragment reads the id parameter.
 */
package com.youku.planet.topic.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.topic.presentation.view.fragment.TopicDetailFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * A topic's page (page fans_topic_detail, param id).
 */
public class TopicDetailActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return TopicDetailFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.topic_detail_title);
    }
}
