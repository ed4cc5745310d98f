/*
 * Hosts VideoRecommendListFragment under an action bar with a fixed title. It owns the one
 * VideoPlayHelper that the fragment reaches through IVideoActivity to bind its list for inline
 * play.
 */
package com.youku.planet.video.presentation.view;

import com.youku.planet.autoplay.community.VideoPlayHelper;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Host of a fandom's recommended videos (page fans_video_recommend).
 */
public class VideoRecommendListActivity extends WrapFragmentActionBarActivity implements IVideoActivity {
    /**
     * Created with the activity and kept for its whole life, so every fragment on this screen
     * shares one helper.
     */
    private final VideoPlayHelper mVideoHelper = new VideoPlayHelper();

    @Override
    protected Class wrapFragmentClass() {
        return VideoRecommendListFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle("推荐视频");
    }

    @Override
    public VideoPlayHelper getVideoHelper() {
        return mVideoHelper;
    }
}
