/*
 * Hosts the reply detail fragment and supplies, through IVideoActivity, one VideoPlayHelper. The
 * helper is made with the activity and shared by every caller of getVideoHelper.
 */
package com.youku.planet.postpublish.postdetail.reply.presentation.view;

import com.youku.planet.autoplay.community.VideoPlayHelper;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Host of the reply detail page (youku://planet/fans_reply_detail?id=&lt;reply&gt;); it plays the
 * videos of its list.
 */
public class PostReplyDetailActivity extends WrapFragmentActionBarActivity implements IVideoActivity {
    private final VideoPlayHelper mVideoHelper = new VideoPlayHelper();

    @Override
    protected Class wrapFragmentClass() {
        return PostReplyDetailFragment.class;
    }

    @Override
    public VideoPlayHelper getVideoHelper() {
        return mVideoHelper;
    }
}
