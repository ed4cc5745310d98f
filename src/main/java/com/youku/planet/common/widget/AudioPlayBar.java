/*
 * A text bar that toggles one MediaPlayer. A tap with no player prepares the URL synchronously,
 * starts it and runs the play action; a tap while a player exists releases it. Detaching from the
 * window releases the player too.
 */
package com.youku.planet.common.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import rx.functions.Action0;

/**
 * An audio clip bar: shows its length, and a tap plays or stops it with Android's MediaPlayer.
 */
public class AudioPlayBar extends TextView implements View.OnClickListener {
    private String mPlayUrl;
    private MediaPlayer mPlayer;
    private Action0 mPlayAction;

    public AudioPlayBar(Context context) {
        this(context, null);
    }

    public AudioPlayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    /**
     * @param duration in ms
     */
    public void setDuration(long duration) {
        // Rounds to whole seconds: 1499 ms shows 1 and 1500 ms shows 2.
        setText("▶ " + Math.round(duration / 1000f) + "\"");
    }

    /**
     * Run when playing starts.
     */
    public void setPlayAction(Action0 playAction) {
        mPlayAction = playAction;
    }

    @Override
    public void onClick(View v) {
        // Any tap on an existing player stops it, whether it is still playing or has finished; the
        // tap after that starts playback again.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            return;
        }
        if (mPlayUrl == null) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mPlayUrl);
            // prepare blocks the calling thread until the source is ready, which for a remote URL
            // includes network access.
            mPlayer.prepare();
            mPlayer.start();
            if (mPlayAction != null) {
                mPlayAction.call();
            }
        } catch (Exception e) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDetachedFromWindow();
    }
}
