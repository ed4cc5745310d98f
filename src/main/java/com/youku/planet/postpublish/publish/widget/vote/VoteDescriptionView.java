/*
 * Description input for a vote, with a live counter of the characters left out of
 * MAX_CONTENT_LENGTH. A TextWatcher attached in init updates the counter on each text change and
 * shows a toast when the length reaches the maximum. getDescription and setDescription read and
 * write the field's text directly.
 */
package com.youku.planet.postpublish.publish.widget.vote;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.uikit.emoji.EmojiEditText;
import com.youku.uikit.toast.ToastHelper;

/**
 * 投票描述
 */
public class VoteDescriptionView extends LinearLayout {

    private static final int MAX_CONTENT_LENGTH = 1000;

    private EmojiEditText mEditViewTitle;
    private TextView mRemainVoteCount;

    public VoteDescriptionView(Context context) {
        super(context);
        init(context);
    }

    public VoteDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public VoteDescriptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Orientation is set in code so the inflated children stack vertically.
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.publish_vote_description, this, true);
        mEditViewTitle = (EmojiEditText) findViewById(R.id.publish_vote_title);
        mRemainVoteCount = (TextView) findViewById(R.id.publish_vote_title_remain);
        setContentTextChangeListener();
    }

    // 监听输入字数和剩余字数
    private void setContentTextChangeListener() {
        mEditViewTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the maximum minus the current length, e.g. 980 characters
                // shows 20.
                mRemainVoteCount.setText(String.valueOf(MAX_CONTENT_LENGTH - s.length()));
                // The toast fires only when the length is exactly MAX_CONTENT_LENGTH.
                if (MAX_CONTENT_LENGTH == s.length()) {
                    ToastHelper.show(getResources().getString(R.string.publish_words_overflow_hint, MAX_CONTENT_LENGTH));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public String getDescription() {
        // Returns the raw field text without trimming.
        return mEditViewTitle.getText().toString();
    }

    public void setDescription(String content) {
        mEditViewTitle.setText(content);
    }

}
