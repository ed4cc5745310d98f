/*
 * Reuses the post detail host and only swaps in StarComingFragment as the page it wraps.
 */
package com.youku.planet.starcomming.presentation.view.activity;

import com.youku.planet.postpublish.postdetail.detail.presentation.view.PostDetailActivity;
import com.youku.planet.starcomming.presentation.view.fragment.StarComingFragment;

/**
 * Host of the star-coming page (youku://planet/fans_star_coming?id=&lt;event&gt;): as the post
 * detail host, it hands touches to the page first and plays the videos of its list.
 */
public class StarComingActivity extends PostDetailActivity {

    @Override
    protected Class wrapFragmentClass() {
        return StarComingFragment.class;
    }
}
