/*
 * Keeps at most one inline player running across a host's lists. Scroll listeners on an
 * AbsListView or a RecyclerView call playFirst whenever scrolling settles. playFirst walks the
 * view tree depth-first for the first visible ImmersiveVideoPlayerView tagged with an auto-play
 * VideoPlayModel, stops the current player and starts the new one by simulating a tap. mPlaying is
 * the shared state: pause, stop and release reach the VideoView that the player added as a child.
 * Bind or attach before scrolling, and unbind or detach when the list goes away, since unbinding
 * also stops playback.
 */
package com.youku.planet.autoplay.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.VideoView;

import com.youku.planet.autoplay.videoplay.model.VideoPlayModel;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoPlayerView;
import com.youku.planet.community.R;

/**
 * Plays the first auto-play video a list shows once it has settled, and pauses, stops and
 * releases the video that is playing.
 */
public class VideoPlayHelper {
    /**
     * The player last started by playFirst; null after stop. It is used to skip restarting the
     * same player and to find its VideoView.
     */
    private ImmersiveVideoPlayerView mPlaying;

    /**
     * Returns a new listener on each call; the caller must set it on the list. It searches the
     * list passed here, not the callback's view.
     */
    public AbsListView.OnScrollListener createScrollListener(final AbsListView listView) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    playFirst(listView);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    /**
     * One shared listener, so unbindRecyclerView can remove the exact instance that
     * bindRecyclerView added.
     */
    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                playFirst(recyclerView);
            }
        }
    };

    /** A feed list plays its first auto-play video each time it settles. */
    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(mRecyclerScrollListener);
    }

    public void attach(RecyclerView recyclerView) {
        bindRecyclerView(recyclerView);
    }

    public void detach(RecyclerView recyclerView) {
        unbindRecyclerView(recyclerView);
    }

    public void play(RecyclerView recyclerView) {
        playFirst(recyclerView);
    }

    /**
     * Casts to RecyclerView, so passing any other view throws ClassCastException. It also stops
     * whatever is playing, even when that player lives in another list.
     */
    public void unbindRecyclerView(View list) {
        ((RecyclerView) list).removeOnScrollListener(mRecyclerScrollListener);
        release(list);
    }

    public void onPostRendered(AbsListView listView) {
        playFirst(listView);
    }

    public void playFirst(View list) {
        ImmersiveVideoPlayerView player = findAutoPlay(list);
        // Skips the player already playing, so a settle does not restart it; starting a different
        // player stops the old VideoView first.
        if (player != null && player != mPlaying) {
            stop();
            mPlaying = player;
            // Goes through the player's onClick, which plays only when no intercept listener is
            // set, no-start is off and the model has an address; mPlaying is set either way.
            player.performClick();
        }
    }

    /**
     * Pre-order depth-first search: the view itself is tested before its children, and the
     * children in index order, so the first match in layout order wins.
     */
    private static ImmersiveVideoPlayerView findAutoPlay(View view) {
        if (view instanceof ImmersiveVideoPlayerView && view.getVisibility() == View.VISIBLE) {
            Object model = view.getTag(R.id.hover_player_video_model_tag);
            if (model instanceof VideoPlayModel && ((VideoPlayModel) model).isAutoPlay()) {
                return (ImmersiveVideoPlayerView) view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImmersiveVideoPlayerView found = findAutoPlay(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the VideoView that the player adds on its first play; returns null when nothing is
     * playing or the player has not played yet.
     */
    private VideoView playingVideo() {
        for (int i = 0; mPlaying != null && i < mPlaying.getChildCount(); i++) {
            if (mPlaying.getChildAt(i) instanceof VideoView) {
                return (VideoView) mPlaying.getChildAt(i);
            }
        }
        return null;
    }

    public void pause() {
        VideoView video = playingVideo();
        if (video != null) {
            video.pause();
        }
    }

    public void stop() {
        VideoView video = playingVideo();
        if (video != null) {
            video.stopPlayback();
        }
        // Cleared even when no VideoView was found, so the next playFirst may start this same
        // player again.
        mPlaying = null;
    }

    /**
     * The list argument is not used; this stops the single current player.
     */
    public void release(View list) {
        release();
    }

    public void release() {
        stop();
    }
}
