/*
 * Builds the tool bar in code: a row of equal-width option buttons, then the emoji panel and the
 * audio recorder, both hidden at the start. Button taps go to the action listener, which also
 * receives the recorder's events. The view itself only switches which attachment area is visible
 * and which button is checked. Feature flags are single bits, so callers combine them with | to
 * hide buttons with disableView or grey them out with unEnableView.
 */
package com.youku.planet.postpublish.publish.widget.post;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.postpublish.publish.post.presentation.presentation.IPostInputView;
import com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter.TextInputPresenter;
import com.youku.uikit.emoji.EmojiPanelLayout;

/**
 * The input tool bar under an editor: emoji, image, GIF, video, audio and @ buttons, with the
 * emoji panel and the audio recorder below them. Taps go to the {@link PostInputActionListener}.
 */
public class PostInputView extends LinearLayout implements IPostInputView, View.OnClickListener {
    /**
     * Each flag is a distinct power of two, so a combined value is tested with &. FEATURE_TAG has
     * no button in this bar.
     */
    public static final int FEATURE_AT = 1;
    public static final int FEATURE_TAG = 1 << 1;
    public static final int FEATURE_IMAGE = 1 << 2;
    public static final int FEATURE_GIF = 1 << 3;
    public static final int FEATURE_AUDIO = 1 << 4;
    public static final int FEATURE_VIDEO = 1 << 5;

    private final LinearLayout mOptLayout;
    private final OptionView mEmojiView;
    private final OptionView mImageView;
    private final OptionView mGifView;
    private final OptionView mVideoView;
    private final OptionView mAudioView;
    private final OptionView mAtView;
    private final EmojiPanelLayout mEmojiPanel;
    private final PostAudioRecordView mAudioRecordView;
    private PostInputActionListener mActionListener;
    private TextInputPresenter mPresenter;

    public PostInputView(Context context) {
        this(context, null);
    }

    public PostInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mOptLayout = new LinearLayout(context);
        mOptLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The button row is added first, so it stays above the emoji panel and the recorder.
        addView(mOptLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The order of the addOption calls is the left-to-right order of the buttons.
        mEmojiView = addOption("表情");
        mImageView = addOption("图片");
        mGifView = addOption("GIF");
        mVideoView = addOption("视频");
        mAudioView = addOption("语音");
        mAtView = addOption("@");
        mEmojiPanel = new EmojiPanelLayout(context);
        mEmojiPanel.setCallback(new EmojiPanelLayout.Callback() {
            @Override
            public void onEmojiClicked(String unicodeStr, boolean isFullPanel) {
                if (mActionListener != null) {
                    // A tap on the panel adds its emoji; the panel has no delete key.
                    mActionListener.onClickEmoji(unicodeStr, false);
                }
            }
        });
        addView(mEmojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAudioRecordView = new PostAudioRecordView(context);
        addView(mAudioRecordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts in the text state, with the panel and recorder hidden and the emoji and audio
        // buttons unchecked.
        hideAllAttachLayout();
    }

    private OptionView addOption(String text) {
        OptionView view = new OptionView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(this);
        view.setChecked(false);
        // Width 0 with weight 1 splits the row evenly among the six buttons, each 44 dp high.
        mOptLayout.addView(view, new LayoutParams(0, dp(44), 1));
        return view;
    }

    private int dp(int dp) {
        // Converts dp to pixels and truncates the fraction; for example, 44 dp at density 3 gives
        // 132 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setActionListener(PostInputActionListener listener) {
        mActionListener = listener;
        // The same listener also gets the recorder's callbacks; passing null clears both.
        mAudioRecordView.setAudioRecordListener(listener);
    }

    public void setPresenter(TextInputPresenter presenter) {
        mPresenter = presenter;
    }

    public ViewGroup getOptLayout() {
        return mOptLayout;
    }

    public OptionView getGifView() {
        return mGifView;
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps do nothing at all, not even the emoji panel toggle.
        if (mActionListener == null) {
            return;
        }
        if (v == mEmojiView) {
            // The toggle goes by the panel's visibility, so a second emoji tap returns to text
            // input and asks for the keyboard.
            if (mEmojiPanel.getVisibility() == VISIBLE) {
                resetStateToText();
                mActionListener.showKeyboard();
            } else {
                resetStateToEmoji();
                mActionListener.hideKeyboard();
                mActionListener.showEmoji();
            }
        } else if (v == mImageView) {
            mActionListener.onClickImage();
        } else if (v == mGifView) {
            mActionListener.onClickGif();
        } else if (v == mVideoView) {
            mActionListener.onClickVideo();
        } else if (v == mAudioView) {
            // Opening the recorder hides the emoji panel first. A second audio tap does not close
            // the recorder; it just shows it again.
            hideAllAttachLayout();
            mAudioRecordView.setVisibility(VISIBLE);
            mAudioView.setChecked(true);
            mActionListener.hideKeyboard();
            mActionListener.onClickAudio();
        } else if (v == mAtView) {
            mActionListener.onClickAt();
        }
    }

    /**
     * The GIF button's checked state is left alone here; resetStateToText clears it.
     */
    public void hideAllAttachLayout() {
        mEmojiPanel.setVisibility(GONE);
        mAudioRecordView.setVisibility(GONE);
        mEmojiView.setChecked(false);
        mAudioView.setChecked(false);
    }

    public void resetStateToText() {
        hideAllAttachLayout();
        mGifView.setChecked(false);
    }

    public void resetStateToEmoji() {
        hideAllAttachLayout();
        mEmojiPanel.setVisibility(VISIBLE);
        mEmojiView.setChecked(true);
    }

    public void resetStateToGif() {
        hideAllAttachLayout();
        mGifView.setChecked(true);
    }

    /**
     * Hides the buttons of the given features.
     */
    public void disableView(int features) {
        // Each array index equals the bit position of its flag; the FEATURE_TAG slot is null. For
        // example, FEATURE_AT | FEATURE_GIF = 9 hides mAtView at i = 0 and mGifView at i = 3.
        View[] all = {mAtView, null, mImageView, mGifView, mAudioView, mVideoView};
        for (int i = 0; i < all.length; i++) {
            // The null slot is skipped, bits above 5 are ignored, and the emoji button has no
            // flag, so it is never hidden. Hidden buttons are not shown again by this method.
            if ((features & (1 << i)) != 0 && all[i] != null) {
                all[i].setVisibility(GONE);
            }
        }
    }

    /**
     * Greys out the buttons of the given features and enables the others.
     */
    public void unEnableView(int features) {
        // A set bit disables a button and a clear bit enables it, so unEnableView(0) re-enables
        // all four. FEATURE_AT and FEATURE_TAG have no effect here.
        setOptImageEnabled((features & FEATURE_IMAGE) == 0);
        setOptGifEnabled((features & FEATURE_GIF) == 0);
        setOptVideoEnabled((features & FEATURE_VIDEO) == 0);
        setOptAudioEnabled((features & FEATURE_AUDIO) == 0);
    }

    public void setOptImageEnabled(boolean enabled) {
        mImageView.setEnabled(enabled);
    }

    public void setOptGifEnabled(boolean enabled) {
        mGifView.setEnabled(enabled);
    }

    public void setOptVideoEnabled(boolean enabled) {
        mVideoView.setEnabled(enabled);
    }

    public void setOptAudioEnabled(boolean enabled) {
        mAudioView.setEnabled(enabled);
    }

    public void showVideoBtn(boolean show) {
        mVideoView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * With no audio left, the recorder drops its clip and goes back to idle.
     */
    public void updateAudioCount(int count, String path) {
        if (count == 0) {
            // A nonzero count leaves the recorder as it is.
            mAudioRecordView.removeAudioFile(path, false);
        }
    }

    public void release() {
        mAudioRecordView.release();
    }

    /**
     * A tool bar button that shows checked, and a given colour while disabled.
     */
    public static class OptionView extends TextView {
        /**
         * Used as the disabled text colour until disableColor sets another.
         */
        private int mDisableColor = Color.LTGRAY;

        public OptionView(Context context) {
            super(context);
        }

        public void setChecked(boolean checked) {
            setSelected(checked);
            refreshColor();
        }

        public void disableColor(int color) {
            mDisableColor = color;
            refreshColor();
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Overridden so that enabling or disabling also recolours the text.
            super.setEnabled(enabled);
            refreshColor();
        }

        private void refreshColor() {
            // Disabled wins over checked: a checked button that gets disabled turns the disabled
            // colour, and turns blue again when re-enabled, because its selected state is kept.
            setTextColor(!isEnabled() ? mDisableColor : isSelected() ? Color.parseColor("#2692FF") : Color.DKGRAY);
        }
    }

    /**
     * Gathers the tool bar's taps, the keyboard and emoji requests, the focus requests, and,
     * through the parent interface, the audio recorder's callbacks into one listener.
     */
    public interface PostInputActionListener extends PostAudioRecordView.PostAudioRecordListener {
        void showKeyboard();

        void hideKeyboard();

        void showEmoji();

        void onClickAudio();

        void onClickImage();

        void onClickGif();

        void onClickVideo();

        /**
         * This view's emoji panel always passes false for isDelete.
         */
        void onClickEmoji(String code, boolean isDelete);

        void requestContentFocus();

        void requestTitleFocus();

        void onClickAt();
    }
}
