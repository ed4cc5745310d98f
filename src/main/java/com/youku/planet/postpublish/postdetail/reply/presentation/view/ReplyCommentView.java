/*
 * Implements the reply input bar: an emoji-capable text field, a toggle for the emoji panel and a
 * send button, inflated from one layout. Typing recolours the send button. The toggle swaps
 * between the emoji panel and the soft keyboard, and touching the text field closes the panel.
 * Sending trims the text, checks it is non-empty and within the length limit, filters fast repeat
 * clicks, and only then hands the text to the callback set through setOnCommentCallback. The
 * input-method calls rely on the manager fetched in onFinishInflate.
 */
package com.youku.planet.postpublish.postdetail.reply.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.utils.ClickGuard;
import com.youku.planet.postpublish.publish.common.FansDetailBinder;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IReplyCommentView;
import com.youku.planet.postpublish.publish.widget.BadgeIconView;
import com.youku.uikit.emoji.EmojiEditText;
import com.youku.uikit.emoji.EmojiPanelLayout;
import com.youku.uikit.toast.ToastHelper;

import rx.functions.Action1;

public class ReplyCommentView extends FrameLayout implements View.OnClickListener, IReplyCommentView{

    /**
     * Upper bound for the trimmed comment, compared with String.length, so it counts UTF-16 units
     * and an emoji outside the basic plane counts as two.
     */
    private static final int REPLY_MAX_LENGTH = 300;

    private EmojiEditText mEdtContent;

    private BadgeIconView mBadgeIconView;

    private TextView mCommentBtn;

    private EmojiPanelLayout mLayoutEmoji;

    private InputMethodManager mInputMethodMgr;

    private Action1<String> mOnCommentCallback;

    /**
     * Send-button text colours, resolved once in initView and shared by the text watcher and
     * setEnableComment.
     */
    int highlightColor;
    int darkColor;

    public ReplyCommentView(Context context) {
        super(context);
        initView(context);
    }

    public ReplyCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReplyCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReplyCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    // region 初始化界面
    private void initView(Context context) {
        // Inflating with this view as parent attaches the layout's children here, so the
        // findViewById calls below must come after it.
        inflate(context, R.layout.reply_comment_view, this);

        mBadgeIconView = (BadgeIconView) findViewById(R.id.itv_switch_comment_emoji);
        mEdtContent = (EmojiEditText) findViewById(R.id.edt_chat_msg);
        mCommentBtn = (TextView) findViewById(R.id.itv_chat_send);
        mLayoutEmoji = (EmojiPanelLayout) findViewById(R.id.emotions_panel);
        mLayoutEmoji.setCallback(mEmoticonCallback);
        mBadgeIconView.setOnClickListener(this);
        mCommentBtn.setOnClickListener(this);
        // A tap on the text field closes the emoji panel so the panel and the keyboard are not
        // open together.
        mEdtContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    hideEmojiLayout();
                }
                // Returning false leaves the event unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });


        highlightColor = getResources().getColor(R.color.ykp_c10);
        darkColor = getResources().getColor(R.color.pp_c2_a30);
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Any text, even spaces, gives the highlight colour; an empty field gives the dark
                // one. This only colours the button and does not enable or disable it.
                mCommentBtn.setTextColor((s != null && s.length() > 0) ? highlightColor : darkColor);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fetched here rather than in initView.
        mInputMethodMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    // endregion

    // region 界面渲染
    @Override
    public void resetEditHint(final String hint) {
        mEdtContent.setHint(hint);
    }

    @Override
    public void resetView(){
        // Hides the keyboard, empties the text, shows the send button again and closes the emoji
        // panel, unchecking its toggle.
        hideInputMethod();
        clearComment();
        setSendEnable(true);
        mLayoutEmoji.setVisibility(GONE);
        mBadgeIconView.setCheckedState(false);
    }

    public void setComment(final String comment) {
        String msg = comment == null ? "" : comment;
        this.mEdtContent.setText(msg);
        // Null is treated as an empty string; the cursor is placed after the last character.
        this.mEdtContent.setSelection(msg.length());
    }
    // endregion

    // region 界面交互动作
    private void hideEmojiLayout() {
        mLayoutEmoji.setVisibility(GONE);
        mBadgeIconView.setCheckedState(false);
    }

    @Override
    public void showInputMethod() {
        mEdtContent.requestFocus();
        // Focus is requested first so the keyboard is shown for the text field.
        mInputMethodMgr.showSoftInput(mEdtContent, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void hideInputMethod() {
        if (null != mEdtContent) {
            mInputMethodMgr.hideSoftInputFromWindow(mEdtContent.getWindowToken(), 0);
        }
    }

    private void clearComment() {
        this.mEdtContent.setText("");
    }
    // endregion

    // region 获取内容
    @Override
    public String getComment() {
        // Trimmed, so a field with only whitespace reads as empty and is rejected on send.
        return mEdtContent.getText().toString().trim();
    }

    public EditText getEditText() {
        return this.mEdtContent;
    }

    public boolean isEmojiLayout() {
        return mLayoutEmoji.getVisibility() == VISIBLE;
    }
    // endregion

    public void setEnableComment(final boolean enableComment) {
        this.mCommentBtn.setEnabled(enableComment);
        // Sets both the enabled state and the colour, overriding whatever the text watcher last
        // chose.
        this.mCommentBtn.setTextColor(enableComment ? highlightColor : darkColor);
    }

    @Override
    public void setOnCommentCallback(final Action1<String> onCommentCallback) {
        this.mOnCommentCallback = onCommentCallback;
    }

    @Override
    public void setSendEnable(final boolean enable) {
        this.mCommentBtn.setEnabled(enable);
        // A disabled button is also removed from layout (GONE), not just greyed out.
        this.mCommentBtn.setVisibility(enable?View.VISIBLE:View.GONE);
    }

    // region Callback 表情回调
    private EmojiPanelLayout.Callback mEmoticonCallback = new EmojiPanelLayout.Callback() {
        @Override
        public void onEmojiClicked(final String unicodeStr, final boolean isFullPanel) {
            // FansDetailBinder inserts the chosen emoji into the text field.
            FansDetailBinder.insertEmoji(unicodeStr, isFullPanel, mEdtContent);
        }
    };
    // endregion

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Emoji
        if (R.id.itv_switch_comment_emoji == viewId) {
            toggleCertainLayout(mLayoutEmoji);
        } else if (R.id.itv_chat_send == viewId){
            // The text is trimmed by getComment before it is checked and sent.
            onSendContent(getComment());
        }
    }

    private void onSendContent(String comment) {
        // 判空
        int commentLength = comment == null ? 0 : comment.length();
        // Empty after trimming shows a prompt toast and sends nothing.
        if (commentLength == 0) {
            ToastHelper.showResource(R.string.fandom_input_valid_comment);
            return;
        }
        // 判断最大
        if (commentLength > REPLY_MAX_LENGTH) {
            // For example, 301 characters shows the limit hint built with 300 and sends nothing.
            ToastHelper.show(getResources().getString(R.string.fandom_max_comment_hint, REPLY_MAX_LENGTH));
            return;
        }
        // The fast-click check comes after validation, so invalid input still gets its toast on
        // rapid taps.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // 执行发表操作
        if (null != mOnCommentCallback ) {
            // With no callback set, a valid comment is silently dropped.
            mOnCommentCallback.call(comment);
        }
    }

    private void toggleCertainLayout(View layout) {
        // Open panel: close it, uncheck the toggle and bring up the keyboard; otherwise hide the
        // keyboard first, then show the panel and check the toggle.
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            mBadgeIconView.setCheckedState(false);
            showInputMethod();
        } else {
            hideInputMethod();
            layout.setVisibility(View.VISIBLE);
            mBadgeIconView.setCheckedState(true);
        }

        // Logged on every toggle, whether the panel was opened or closed.
        new ControlEventTracker("button-toolbaremoji")
                .addProperty("spm", "a2h3t.8518022.0.0")
                .send();
    }
}
