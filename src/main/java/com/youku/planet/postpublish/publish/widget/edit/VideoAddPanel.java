/*
 * A FrameLayout that shows an "add video" entry and a summary of a chosen video (its duration,
 * file size and first-frame image), and passes taps on add, delete and play to callbacks set by
 * its owner. init inflates the layout and registers the panel itself as the click listener of
 * three child views. onClick routes each tap by view id to the matching Action0. Which of the two
 * areas is visible changes only through the show and hide methods: a click never toggles them by
 * itself.
 */
package com.youku.planet.postpublish.publish.widget.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.presentation.vo.VideoInfo;
import com.youku.planet.postpublish.publish.widget.video.IVideoAddPanel;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.FileUtils;
import com.youku.utils.TimeUtils;

import rx.functions.Action0;

public class VideoAddPanel extends FrameLayout implements View.OnClickListener, IVideoAddPanel<VideoInfo> {
    private static final String TAG = VideoAddPanel.class.getSimpleName();

    private View            mAddVideoView;
    private View            mRecordedVideoView;
    private NetworkImageView mFirstFrameView;
    private View             mDeleteVideoView;
    private View             mPlayBtn;
    private TextView         mVideoDuration;
    private TextView         mVideoSize;

    private Action0 mAddAction;
    private Action0 mDeleteAction;
    private Action0 mPlayAction;

    public VideoAddPanel(Context context) {
        super(context);
        init(context);
    }

    public VideoAddPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoAddPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The three ids that get setOnClickListener must exist in publish_video_add_panel, because the
     * lookup result is used straight away with no null check.
     */
    private void init(Context context) {
        LayoutInflater.from(context)
            .inflate(R.layout.publish_video_add_panel, this);

        mAddVideoView = findViewById(R.id.publish_post_add_video);
        mAddVideoView.setOnClickListener(this);

        mDeleteVideoView = findViewById(R.id.itv_delete_record_video);
        mDeleteVideoView.setOnClickListener(this);

        mFirstFrameView = (NetworkImageView) findViewById(R.id.niv_video_frame);
        mPlayBtn = findViewById(R.id.iv_play_video);
        mPlayBtn.setOnClickListener(this);

        mVideoDuration = (TextView) findViewById(R.id.tv_video_duration);
        mVideoSize = (TextView) findViewById(R.id.tv_video_size);
        mRecordedVideoView = findViewById(R.id.recorded_video_view);
    }

    @Override
    public void hideAddView() {
        mAddVideoView.setVisibility(GONE);
    }

    @Override
    public void hideVideoResult() {
        mRecordedVideoView.setVisibility(GONE);
    }

    /**
     * The action is read at tap time, so a setter can replace a callback at any point without
     * registering the listener again. A tap whose action is still null is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.publish_post_add_video == id) {
            if (mAddAction != null) {
                mAddAction.call();
            }
        } else if (R.id.itv_delete_record_video == id) {
            if (mDeleteAction != null) {
                mDeleteAction.call();
            }
        } else if (R.id.iv_play_video == id) {
            if (mPlayAction != null) {
                mPlayAction.call();
            }
        }
    }

    @Override
    public void setAddVideoAction(Action0 action) {
        mAddAction = action;
    }

    @Override
    public void setDeleteVideoAction(Action0 action) {
        mDeleteAction = action;
    }

    @Override
    public void setPlayVideoAction(Action0 action) {
        mPlayAction = action;
    }

    @Override
    public void showAddView() {
        mAddVideoView.setVisibility(VISIBLE);
    }

    /**
     * Fills in the result area and only then makes it visible. A null videoInfo returns early and
     * leaves the texts and the visibility as they were. The add entry's visibility is not touched
     * here, so the caller hides it separately.
     */
    @Override
    public void showVideoResult(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }

        mVideoDuration.setText(getResources()
            .getString(R.string.publish_video_duration, TimeUtils.formatDuration(videoInfo.getDuration())));

        // human-readable file size, e.g. "512B" or "1.5MB"
        long size = FileUtils.getFileSize(videoInfo.getPath());
        String sizeText;
        if (size < 1024L) {
            sizeText = size + "B";
        } else {
            // exp is the whole-number base-1024 logarithm of the size, which selects the largest
            // unit that fits. For example, 1,572,864 bytes gives a logarithm of about 2.06, so exp
            // is 2 and the unit is 'M', and 1572864 / 1024^2 = 1.5 formats as "1.5MB". Sizes under
            // 1024 never reach this branch, so exp is at least 1 and charAt(exp - 1) starts at
            // 'K'. "%.1f" uses the default locale, so the decimal separator can differ by device.
            int exp = (int) (Math.log(size) / Math.log(1024.0));
            char unit = "KMGTPE".charAt(exp - 1);
            sizeText = String.format("%.1f%cB", size / Math.pow(1024.0, exp), unit);
        }
        mVideoSize.setText(getResources().getString(R.string.publish_video_size, sizeText));

        mFirstFrameView.setUrl(videoInfo.getCoverUrl());

        mRecordedVideoView.setVisibility(VISIBLE);
    }
}
