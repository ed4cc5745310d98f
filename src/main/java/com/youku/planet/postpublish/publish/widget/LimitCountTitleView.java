/*
 * Builds a title input from an inflated layout holding an emoji edit text and a label that shows
 * how many characters remain. The label is shown only while the edit text has focus. On every text
 * change it is set to the limit minus the current length. The limit lives in mMaxLength and is
 * also handed to a TextLimitWatcher; setMaxTextLength updates both and refreshes the label.
 * Getters expose the edit text and the label so callers can style or read them directly.
 */
package com.youku.planet.postpublish.publish.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.common.TextLimitWatcher;
import com.youku.planet.postpublish.postdetail.common.TextStyleHelper;
import com.youku.uikit.emoji.EmojiEditText;

/**
 * 带有计数的标题.
 */
public class LimitCountTitleView extends FrameLayout {

    /**
     * Limit used until setMaxTextLength is called.
     */
    public static final int DEFAULT_MAX_CONTENT_LENGTH = 50;

    /**
     * Read by the watcher's anonymous subclass through the outer instance. Assigning it directly
     * would leave the watcher's own copy unchanged, so setMaxTextLength is the way to change it.
     */
    int mMaxLength = DEFAULT_MAX_CONTENT_LENGTH;
    private EmojiEditText mEditViewTitle;
    TextView mRemainVoteCount;
    private TextLimitWatcher mWatcher;

    public LimitCountTitleView(Context context) {
        super(context);
        init(context);
    }

    public LimitCountTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimitCountTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LimitCountTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shared by every constructor. Inflating with this as the attached root is what lets
     * findViewById find the two children, and listeners are wired only after both lookups succeed.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.publish_layout_limit_count_view, this, true);
        mEditViewTitle = (EmojiEditText) findViewById(R.id.publish_limit_count_title);
        mRemainVoteCount = (TextView) findViewById(R.id.publish_limit_count_title_remain);
        setContentTextChangeListener();
    }

    private void setContentTextChangeListener() {
        mEditViewTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Shown only while focused. Before the first focus change its visibility is
                // whatever the layout declares.
                if (hasFocus) {
                    mRemainVoteCount.setVisibility(View.VISIBLE);
                } else {
                    mRemainVoteCount.setVisibility(View.GONE);
                }
            }
        });
        // The watcher receives the limit's value at this moment, so later limit changes must also
        // be pushed to it through setMaxLength.
        mWatcher = new TextLimitWatcher(mEditViewTitle, mMaxLength, R.string.publish_text_overflow_hint) {

            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * have just replaced old text that had length <code>before</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a limit of 50 and a 12-character text, the label shows 38. The label is
                // updated before the watcher's own handling runs.
                LimitCountTitleView.this.mRemainVoteCount.setText(
                        String.valueOf(LimitCountTitleView.this.mMaxLength - s.length()));
                super.onTextChanged(s, start, before, count);
            }
        };
        mEditViewTitle.addTextChangedListener(mWatcher);

    }

    /**
     * 加粗字体
     * @param isBold
     */
    public void bold(boolean isBold) {
        TextStyleHelper.setBold(mEditViewTitle, isBold);
    }

    public EmojiEditText getEditView() {
        return mEditViewTitle;
    }

    /**
     * 获取剩余字数的TextView
     */
    public TextView getRemainTextView() {
        return mRemainVoteCount;
    }

    public String getTitle() {
        return mEditViewTitle.getText().toString();
    }

    /**
     * True once the length reaches the limit, for example 50 characters with a limit of 50.
     */
    public boolean isTextFull() {
        return mEditViewTitle.getText().length() >= mMaxLength;
    }

    public void setHint(int resId) {
        mEditViewTitle.setHint(resId);
    }

    public void setHint(String hint) {
        mEditViewTitle.setHint(hint);
    }

    /**
     * The label otherwise changes only on the next edit, so it is recomputed here against the
     * current text right away.
     */
    public void setMaxTextLength(int maxTextLength) {
        mMaxLength = maxTextLength;
        mWatcher.setMaxLength(mMaxLength);
        mRemainVoteCount.setText(String.valueOf(mMaxLength - mEditViewTitle.getText().length()));
    }

    public void setTextSize(int dimension) {
        mEditViewTitle.setTextSize(dimension);
    }

    public void setTitle(String title) {
        mEditViewTitle.setText(title);
    }

}
