/*
 * Hosts a hold-to-record audio button. Touches on the inflated layout drive an
 * AudioRecordPresenter, and the presenter reports back through the IPostAudioRecordView callbacks,
 * which set one of four touch states. refreshView redraws the button, ripple, tip and delete
 * button from that state, and each callback also forwards the event to an optional
 * PostAudioRecordListener. A press starts recording only from the idle state. Dragging out of the
 * button's enlarged hit area switches to a cancel look with an expanding ripple, and releasing
 * stops recording, passing whether the finger ended outside. After a successful recording, the
 * delete button must return the view to idle before another press can record.
 */
package com.youku.planet.postpublish.publish.widget.post;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IPostAudioRecordView;
import com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter.AudioRecordPresenter;

public class PostAudioRecordView extends FrameLayout implements IPostAudioRecordView {//音频录制控件

    /** 空闲状态 */
    private static final int TOUCH_STATE_IDLE              = 0;

    /** 录音中 */
    private static final int TOUCH_STATE_RECORDING         = 1;

    /** 录音中（手指滑动到外部时） */
    private static final int TOUCH_STATE_RECORDING_OUTSIDE = 2;

    /** 录音完成 */
    private static final int TOUCH_STATE_RECORD_SUCCESS    = 3;

    /** 音频录制展示控件 */
    private TextView        mStartView;
    private TextView        mTipView;
    /**
     * Scaled by startRippleAnim; refreshView also swaps its background when the state changes.
     */
    private View            mRippleView;
    /**
     * Hidden in init and shown by refreshView only in the success state; clicking it deletes the
     * recording.
     */
    private TextView        mDeleteView;

    /** 录音记录回调监听 */
    private PostAudioRecordListener mAudioRecordListener;

    /**
     * Created in init with this view as its callback target; it supplies the recording status and
     * the recorded file path.
     */
    private AudioRecordPresenter mPresenter;

    /** 当前触摸状态 */
    private int mCurrTouchState;
    /**
     * Set true by mRippleAnimListener when a ripple animation starts and false when it ends; the
     * move handler reads it to decide whether to clear a running ripple.
     */
    private boolean mIsRippleAniming;

    /**
     * Holds the last ripple animation built by startRippleAnim; each call replaces it.
     */
    private ScaleAnimation mRippleAnimation;

    /** 触摸事件监听 */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按住
                    // A press starts recording only when idle. In the success state the existing
                    // recording must be deleted first.
                    if (mCurrTouchState == TOUCH_STATE_IDLE
                            && inStartViewBounds(event.getX(), event.getY())) {
                        // The state does not change here; it becomes RECORDING when the presenter
                        // calls recordStart.
                        mPresenter.startRecording();
                        return true;//拦截事件, 防止事件分发
                    }
                    break;

                case MotionEvent.ACTION_UP://松开
                case MotionEvent.ACTION_CANCEL://取消
                    if (mPresenter.isRecording()) {
                        mRippleView.clearAnimation();
                        // The argument is true when the release point lies outside the enlarged
                        // hit area, which is the slide-to-cancel gesture; the final state is then
                        // set by recordCompleted.
                        mPresenter.cancelRecording(!inStartViewBounds(event.getX(), event.getY()));
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The state only changes when the finger crosses the hit-area boundary, so
                    // refreshView and the ripple run once per crossing rather than on every move.
                    if (mPresenter.isRecording()) {//正在录音
                        if (inStartViewBounds(event.getX(), event.getY())) {
                            if (TOUCH_STATE_RECORDING != mCurrTouchState) {
                                mCurrTouchState = TOUCH_STATE_RECORDING;
                                refreshView();
                                // If the finger comes back while the enlarge ripple is still
                                // running, the ripple is cleared instead of starting a shrink, so
                                // it snaps back to its unscaled size.
                                if (mIsRippleAniming) {
                                    mRippleView.clearAnimation();
                                    return true;
                                }
                                // Shrinks the ripple from the scale held by fillAfter back to 1.
                                startRippleAnim(false);
                            }
                        } else {
                            if (TOUCH_STATE_RECORDING_OUTSIDE != mCurrTouchState) {
                                mCurrTouchState = TOUCH_STATE_RECORDING_OUTSIDE;
                                refreshView();
                                if (mIsRippleAniming) {
                                    mRippleView.clearAnimation();
                                }
                                // Leaving the hit area always starts an enlarge from scale 1,
                                // clearing any running shrink first.
                                startRippleAnim(true);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
            // Every event is consumed, including presses that did not start recording, so this
            // listener keeps receiving the move and up events of the gesture.
            return true;
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deletes the presenter's current file and notifies the listener, which returns the
            // view to idle.
            removeAudioFile(mPresenter.getRecordPath(), true);
        }
    };

    public PostAudioRecordView(Context context) {
        super(context);
        init(context);
    }

    public PostAudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostAudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PostAudioRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void release() {
        // nothing to release.
    }

    private boolean inStartViewBounds(float x, float y) {
        // The hit area extends an eighth of the button's width past each edge, vertically as well;
        // for example, a 160 px wide button gains 20 px on every side.
        int buffer = mStartView.getWidth() / 8;
        return mStartView.getLeft() - buffer <= x
                && mStartView.getRight() + buffer >= x
                && mStartView.getTop() - buffer <= y
                && mStartView.getBottom() + buffer >= y;
    }

    /**
     * 初始化操作
     */
    private void init(Context context) {
        // Inflated without a parent, so the layout root's own params are ignored; addView below
        // supplies MATCH_PARENT params instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.post_input_audio_record, null);

        mStartView = (TextView) rootView.findViewById(R.id.tv_audio_start);
        mTipView = (TextView) rootView.findViewById(R.id.tv_audio_tip);
        mDeleteView = (TextView) rootView.findViewById(R.id.tv_audio_delete);
        mRippleView = rootView.findViewById(R.id.view_ripple);

        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener sits on the inflated root, so touches anywhere in this view reach it, and
        // inStartViewBounds decides whether they count as on the button.
        rootView.setOnTouchListener(mOnTouchListener);
        mPresenter = new AudioRecordPresenter(this);

        mDeleteView.setOnClickListener(mOnClickListener);
        // refreshView is not called here, so until the first state change the texts and
        // backgrounds come from the layout; mCurrTouchState starts at its default 0, the idle
        // state.
        mDeleteView.setVisibility(View.GONE);
    }

    /**
     * 更新Icon状态
     */
    private void refreshView() {
        // Idle and success show the start label, and both recording states show the recording
        // label; the text color changes only while the finger is outside.
        mStartView.setText(TOUCH_STATE_IDLE == mCurrTouchState || TOUCH_STATE_RECORD_SUCCESS == mCurrTouchState ? "开始" : "录制中");
        mStartView.setTextColor(TOUCH_STATE_RECORDING_OUTSIDE == mCurrTouchState ? Color.parseColor("#8251FF") : Color.WHITE);

        int startBg = R.drawable.bg_btn_audio_record;
        int rippleBg = R.drawable.bg_ripple_audio_record;
        // Idle keeps the default button background, outside uses the cancel background, and
        // recording and success share the recording one; the ripple background changes only in the
        // success state.
        if (mCurrTouchState == TOUCH_STATE_IDLE) {
            startBg = R.drawable.bg_btn_audio_record;
        } else if (TOUCH_STATE_RECORDING_OUTSIDE == mCurrTouchState) {
            startBg = R.drawable.bg_btn_audio_recording_cancel;
        } else {
            startBg = R.drawable.bg_btn_audio_recording;
            if (TOUCH_STATE_RECORD_SUCCESS == mCurrTouchState) {
                rippleBg = R.drawable.bg_ripple_audio_recording;
            }
        }
        mStartView.setBackgroundResource(startBg);
        mRippleView.setBackgroundResource(rippleBg);

        mDeleteView.setVisibility(TOUCH_STATE_RECORD_SUCCESS == mCurrTouchState ? VISIBLE : GONE);

        // After success the tip says only one audio clip may be added; otherwise it shows the
        // hold, release and slide-to-cancel instructions.
        mTipView.setText(TOUCH_STATE_RECORD_SUCCESS == mCurrTouchState ? "仅限添加1段音频" : "按住开始，松开完成，滑动撤销");
        mTipView.setTextColor(TOUCH_STATE_RECORDING_OUTSIDE == mCurrTouchState ? Color.parseColor("#4DFFFFFF") : getResources().getColor(R.color.pp_c2_a30));
    }

    private void startRippleAnim(boolean isEnlarge) {
        int diameter = Math.max(getWidth(), getHeight());
        // aimScale makes the ripple span the diagonal of a square whose side is this view's larger
        // dimension, plus 1. For example, a 300 px side and a 100 px wide ripple give
        // sqrt(300²+300²)=424.3, so 4.24+1=5.24.
        float aimScale = (float) Math.sqrt(Math.pow(diameter, 2) + Math.pow(diameter, 2)) / mRippleView.getWidth() + 1.0f;
        float fromScale = isEnlarge ? 1.0f : aimScale;
        float toScale = isEnlarge ? aimScale : 1.0f;

        // Scales around the ripple's centre over 500 ms; fillAfter keeps the final scale, so the
        // enlarged ripple stays covering the view while the finger is outside.
        mRippleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRippleAnimation.setDuration(500);
        mRippleAnimation.setFillAfter(true);
        mRippleView.startAnimation(mRippleAnimation);
        mRippleAnimation.setAnimationListener(mRippleAnimListener);
    }

    private Animation.AnimationListener mRippleAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            mIsRippleAniming = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mIsRippleAniming = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * 删除录音文件
     */
    public void removeAudioFile(String filePath, boolean isNotified) {
        // The file at filePath is deleted, but the listener is told the presenter's current record
        // path.
        AudioRecordPresenter.deleteFile(filePath);
        mCurrTouchState = TOUCH_STATE_IDLE;
        refreshView();
        if (isNotified && mAudioRecordListener != null) {
            mAudioRecordListener.deleteAudioFile(mPresenter.getRecordPath());
        }
    }

    @Override
    public void updateRecordTime(long duration) {//更新录音时长回调
        if (mAudioRecordListener != null) {
            // Durations above 60 are capped before reporting, so 75 is reported as 60.
            mAudioRecordListener.updateRecordTime(duration > 60 ? 60 : duration);
        }
    }

    @Override
    public void recordStart() {//录音开始回调
        mCurrTouchState = TOUCH_STATE_RECORDING;
        refreshView();
        if (mAudioRecordListener != null) {
            mAudioRecordListener.recordStart();
        }
    }

    @Override
    public void recordCompleted(boolean isSuccess, String filePath, long duration) {//录音完成回调
        // Success moves to the state that shows the delete button and blocks new presses; failure
        // returns straight to idle so the user can press again.
        if (isSuccess) {
            mCurrTouchState = TOUCH_STATE_RECORD_SUCCESS;
        } else {
            mCurrTouchState = TOUCH_STATE_IDLE;
        }
        refreshView();
        if (mAudioRecordListener != null) {
            mAudioRecordListener.recordCompleted(isSuccess, filePath, duration);
        }
    }

    /**
     * 设置录音监听回调
     */
    public void setAudioRecordListener(PostAudioRecordListener listener) {
        mAudioRecordListener = listener;
    }

    /**
     * 录音控件 回调
     */
    public interface PostAudioRecordListener {

        /** 开始录音 */
        void recordStart();

        /** 更新录音时长 */
        void updateRecordTime(long duration);

        /** 停止录音 */
        void recordCompleted(boolean isSuccess, String filePath, long duration);

        /** 删除录音文件 */
        void deleteAudioFile(String path);
    }
}
