/*
 * Hosts the camera recording screen and passes user input to a VideoRecordPresenter, which does
 * the recording and calls back through the IVideoRecordView methods to update progress, the delete
 * icon and the record button colour, and to show errors. Holding the record button starts a clip
 * on press and stops it on release or cancel. Presses less than half a second after the last
 * accepted one are ignored. The confirm action hands sending to the presenter, while the close
 * action asks before discarding only when clips exist. A one-time tip about record length is
 * hidden for good on the first tap of the tip or the first accepted press.
 */
package com.youku.planet.postpublish.publish.video.presentation.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baseproject.utils.Logger;
import com.taobao.android.nav.Nav;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.common.PublishPreferences;
import com.youku.planet.postpublish.publish.video.presentation.presenter.VideoRecordPresenter;
import com.youku.planet.postpublish.publish.widget.VideoRecordProgressView;
import com.youku.planet.postpublish.publish.widget.video.IVideoRecordView;
import com.youku.uiframework.ActionBarLayoutActivity;
import com.youku.uiframework.widget.ActionBarLayout;
import com.youku.uikit.IconTextView;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.DimenUtil;
import com.youku.utils.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * Recording screen that fills the caller's activity result: a path, frame key, duration and size
 * on success, or RESULT_CANCELED otherwise. Opened without a caller, it hands the clip on to the
 * mixed post editor.
 */
public class VideoRecordActivity extends ActionBarLayoutActivity implements View.OnClickListener, IVideoRecordView {

    private static final String TAG = "VideoRecordFragment";
    private VideoRecordProgressView mProgressView;
    private IconTextView            mRecordBtn;
    private View                    mDeleteIcon;
    private ViewGroup               mCameraContainer;

    /**
     * Created in onCreateContentView after the views are bound, and used from every listener and
     * action below.
     */
    private VideoRecordPresenter mRecordVideoPresenter;

    /**
     * Built once in initView and shown only when closing would throw away recorded clips.
     */
    private ChoiceDialog      mChoiceDialog;
    public static final int   VIDEO_PLAYER_REQUEST_CODE      = 123;
    /**
     * 500 ms expressed in nanoseconds, because it is compared with differences of System.nanoTime
     * values.
     */
    private static final long DEFAULT_FAST_CLICK_THRESHOLD   = TimeUnit.MILLISECONDS.toNanos(500);
    /**
     * Only accepted presses update this, so a rejected press does not push the window further out.
     */
    private long              mLastClickTime;
    private View              mTip;
    /**
     * Preference flag that is set once the user has seen the record-length tip, so the tip stays
     * hidden on later launches.
     */
    private static final String KEY = "user_has_know_record_length";

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_layout_video_record, container, false);
        // Views are bound before the presenter is created, so any view callback the presenter
        // makes finds its target views already set.
        initView(view);
        initPresenter();
        return view;
    }

    private void initPresenter() {
        mRecordVideoPresenter = new VideoRecordPresenter(this);
        registerPageLifecycle(mRecordVideoPresenter);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setVideoProgress(int progress) {
        mProgressView.setProgress(progress);
    }

    private void initView(View view) {
        mProgressView = (VideoRecordProgressView) view.findViewById(R.id.record_progress);
        mDeleteIcon = view.findViewById(R.id.record_delete);
        mRecordBtn = (IconTextView) view.findViewById(R.id.record_controller);
        mCameraContainer = (ViewGroup) view.findViewById(R.id.camera_view_container);

        mTip = view.findViewById(R.id.record_length_tip);

        // The tip is shown only while the flag is unset; userKnowHowToUse sets it.
        if (!PublishPreferences.getFlag(KEY)) {
            mTip.setVisibility(View.VISIBLE);
        }
        mTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userKnowHowToUse();
            }
        });
        mDeleteIcon.setOnClickListener(this);
        mRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A press within 500 ms of the last accepted one starts nothing, though
                        // its release still sends stopRecording below.
                        if (!isRecordClickTooFast()) {
                            mRecordVideoPresenter.startRecording();
                            userKnowHowToUse();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mRecordVideoPresenter.stopRecording();
                        break;
                }
                // Consuming the event is what keeps the button receiving the matching ACTION_UP or
                // ACTION_CANCEL after ACTION_DOWN.
                return true;
            }
        });

        // 丢弃视频确认选择对话框
        final ChoiceConfig choiceConfig = ChoiceConfig.create(
                "",
                getResources().getString(R.string.publish_video_record_give_up),
                true,
                getResources().getString(R.string.publish_confirm),
                true,
                getResources().getString(R.string.publish_cancel),
                new ChoiceConfig.ButtonCallback() {
                    // Confirming discards the clips by ending the page with RESULT_CANCELED.
                    @Override
                    public boolean onPositiveButtonClick() {
                        onCancelRecord();
                        return true;
                    }

                    // Cancelling only dismisses the dialog and keeps the recording.
                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                });
        // The title text passed above is empty, so its row is hidden.
        choiceConfig.titleVisible = false;
        mChoiceDialog = new ChoiceDialog();
        mChoiceDialog.setConfig(choiceConfig);
    }

    // 按钮防重复点击
    private boolean isRecordClickTooFast() {
        final long now = System.nanoTime();
        // Example: after a press accepted at time 0, presses at 0.2 s and 0.45 s are rejected, and
        // a press at 0.6 s is accepted and becomes the new reference.
        if (now - mLastClickTime < DEFAULT_FAST_CLICK_THRESHOLD) return true;
        mLastClickTime = now;
        return false;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        addTextAction(R.id.publish_action_send_post, R.string.publish_post_video_ok);
        addLeftTextAction(R.id.publish_action_close_post, R.string.publish_cancel);
        setTitle("视频录制");
    }

    @Override
    protected void onActionClick(int id, ActionBarLayout.Action param) {
        super.onActionClick(id, param);
        if (R.id.publish_action_send_post == id) {
            // Sending is left to the presenter; this page sets its result only when
            // closePageForRequest is called.
            mRecordVideoPresenter.sendRecording();
        } else if (R.id.publish_action_close_post == id) {
            // The give-up dialog appears only when there is something to lose; otherwise the page
            // closes at once.
            if (mRecordVideoPresenter.hasRecordedContent()) {
                mChoiceDialog.showDialog(this);
            } else {
                onCancelRecord();
            }
        }
    }

    @Override
    public String getAliPage() {
        return "page_yksq_videoshoot";
    }

    @Override
    public String getSpmB() {
        return "8517866";
    }

    @Override
    protected boolean needBackAction() {
        // Without back or music actions, the left cancel action is the action bar's only way out.
        return false;
    }

    @Override
    protected boolean needMusicAction() {
        return false;
    }

    private void onCancelRecord() {
        // The result is set before onBackPressed so that it is in place when the activity
        // finishes.
        setResult(Activity.RESULT_CANCELED);
        onBackPressed();
    }

    @Override
    public void closePageForRequest(String path, String frameKey, long duration) {
        // The result, or the onward navigation, is set up first and the page closes afterwards.
        sendRecordData(path, frameKey, duration);
        onBackPressed();
    }

    private void sendRecordData(String uri, String imgKey, long duration) {
        // An empty or blank path gives RESULT_CANCELED, and the page still closes.
        if (StringUtils.isBlank(uri)) {
            Logger.log(TAG, "no result to send");
            setResult(RESULT_CANCELED);
            return;
        }

        final int width = DimenUtil.getScreenWidth();
        // The reported size is derived from the screen, not from the clip; for example, width 1080
        // gives height 1080*3/5 = 648, and rotate is always 0.
        final int height = width * 3 / 5;
        final int orientation = 0;
        final Bundle bundle = new Bundle();
        bundle.putString("video_path", uri);
        bundle.putString("frame_key", imgKey);
        bundle.putLong("duration", duration);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        bundle.putInt("rotate", orientation);

        final Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        if (getCallingActivity() == null) {
            // Opened from the publish entrance, not for a result: the clip goes on to the editor,
            // which reads these values as Strings, with the planet and the rest the entrance passed.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            // Every value is converted with String.valueOf, so duration 15000 becomes "15000" and
            // a null frame key becomes "null". These keys overwrite any same-named extras passed
            // by the entrance.
            for (String key : bundle.keySet()) {
                args.putString(key, String.valueOf(bundle.get(key)));
            }
            Nav.from(this).withExtras(args).toUri(Uri.parse("youku://planet/fans_mix_post_create"));
        }

        Logger.log(TAG, "send result: " + uri);
    }

    @Override
    public void showRecordError() {
        ToastHelper.show(getResources().getString(R.string.publish_record_video_error));
    }

    @Override
    public void showTooShortTip() {
        ToastHelper.show(getResources().getString(R.string.publish_record_video_too_short));
    }

    @Override
    public void addCameraView(GLSurfaceView glSurfaceView) {
        mCameraContainer.addView(glSurfaceView);
    }

    @Override
    public void showDeleteIcon() {
        mDeleteIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDeleteIcon() {
        mDeleteIcon.setVisibility(View.GONE);
    }

    @Override
    public void dimRecordBtn() {
        mRecordBtn.setTextColor(getResources().getColor(R.color.ykp_c5));
    }

    @Override
    public void highLightRecordBtn() {
        mRecordBtn.setTextColor(getResources().getColor(R.color.ykp_c10));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.record_delete == id) {
            mRecordVideoPresenter.deleteLastClip();
        }
    }

    private void userKnowHowToUse() {
        // Runs on every accepted press, so the flag is written again each time, with no further
        // effect once it is set.
        mTip.setVisibility(View.GONE);
        PublishPreferences.setFlag(KEY);
    }

}
