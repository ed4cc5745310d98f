/*
 * Hosts ActorHomePageFragment through its wrapper base and owns one VideoPlayHelper for the page.
 * The helper is exposed through IVideoActivity, so all feeds on the page share one playing video.
 */
package com.youku.planet.fandom.actor;

import com.youku.planet.autoplay.community.VideoPlayHelper;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Host of a star fandom's home page (page actor_home_page); its feeds play video inline.
 */
public class ActorHomePageActivity extends WrapFragmentActionBarActivity implements IVideoActivity {
    private final VideoPlayHelper mVideoHelper = new VideoPlayHelper();

    @Override
    protected Class wrapFragmentClass() {
        return ActorHomePageFragment.class;
    }

    @Override
    public VideoPlayHelper getVideoHelper() {
        return mVideoHelper;
    }
}
