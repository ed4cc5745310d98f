/*
 * An action-bar activity whose whole content is TopicCreateFragment; it only names that fragment
 * and sets the creation title, and the fragment reads the page parameters itself.
 */
package com.youku.planet.topic.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.topic.presentation.view.fragment.TopicCreateFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Creating a topic in a planet (page fans_topic_create, param id).
 */
public class TopicCreateActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return TopicCreateFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.topic_create_title);
    }
}
