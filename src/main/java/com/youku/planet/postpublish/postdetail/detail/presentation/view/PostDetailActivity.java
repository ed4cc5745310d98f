/*
 * Hosts the post detail fragment and gives it the first look at every touch through
 * OnUserInteraction. A fragment that returns true stops the touch from reaching any view. The
 * activity also owns the one VideoPlayHelper that the page's video items reach through
 * IVideoActivity.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import android.view.MotionEvent;

import com.youku.planet.autoplay.community.VideoPlayHelper;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Host of the post detail page (youku://planet/fans_post_detail?id=&lt;post&gt;). Touches go to
 * the page first, which takes those that close its input boxes; it plays the videos of its list.
 */
public class PostDetailActivity extends WrapFragmentActionBarActivity implements IVideoActivity {
    /**
     * Created with the activity and never replaced, so every caller of getVideoHelper shares the
     * same helper.
     */
    private final VideoPlayHelper mVideoHelper = new VideoPlayHelper();

    /**
     * A page that looks at every touch before the views do; true takes the touch.
     */
    public interface OnUserInteraction {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    @Override
    protected Class wrapFragmentClass() {
        return PostDetailFragment.class;
    }

    @Override
    public VideoPlayHelper getVideoHelper() {
        return mVideoHelper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A fragment that does not implement the interface, or that returns false, leaves the
        // normal dispatch unchanged.
        if (getWrapFragment() instanceof OnUserInteraction && ((OnUserInteraction) getWrapFragment()).dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
