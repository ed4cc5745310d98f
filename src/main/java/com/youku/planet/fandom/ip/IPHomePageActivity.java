/*
 * Hosts IPHomePageFragment as its only content. As an IVideoActivity, it hands out one
 * VideoPlayHelper for inline video playback.
 */
package com.youku.planet.fandom.ip;

import com.youku.planet.autoplay.community.VideoPlayHelper;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.planet.fandom.ip.fragment.IPHomePageFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Host of a show fandom's home page (page ip_home_page); its feeds play video inline.
 */
public class IPHomePageActivity extends WrapFragmentActionBarActivity implements IVideoActivity {
    /**
     * Created with the activity and never replaced, so every getVideoHelper call returns the same
     * helper for this page.
     */
    private final VideoPlayHelper mVideoHelper = new VideoPlayHelper();

    @Override
    protected Class wrapFragmentClass() {
        return IPHomePageFragment.class;
    }

    @Override
    public VideoPlayHelper getVideoHelper() {
        return mVideoHelper;
    }
}
