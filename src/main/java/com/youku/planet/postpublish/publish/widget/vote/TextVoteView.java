/*
 * Editor for text vote options: rows of editable fields inside a container, starting with
 * MIN_VOTE_COUNT rows and growing through the add button up to MAX_VOTE_COUNT. Each row's field
 * carries its TextVoteItemViewHolder as a tag, which delete handling and divider resets read back.
 * After adds and deletes the hints are renumbered, divider lines are reset so only the last row
 * hides its line, and clear icons appear only when more than the minimum rows exist. getOptions
 * collects the non-blank texts, while fillDataReedit swaps in read-only title rows and hides the
 * add button.
 */
package com.youku.planet.postpublish.publish.widget.vote;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youku.planet.community.R;
import com.youku.uikit.IconTextTextView;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字投票
 */
public class TextVoteView extends FrameLayout {

    /**
     * Number of rows built at start; at or below this count the clear icons are hidden, and rows
     * at positions below it use the required-hint format.
     */
    private static final int MIN_VOTE_COUNT = 2;
    /**
     * addVoteItem refuses to add a row once this many rows exist.
     */
    private static final int MAX_VOTE_COUNT = 100;

    private IconTextTextView mAddVoteView;
    private LinearLayout mLinearLayout;

    public TextVoteView(Context context) {
        super(context);
        init(context);
    }

    public TextVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public TextVoteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.post_vote_text_view, this, true);
        mLinearLayout = (LinearLayout) findViewById(R.id.layout_vote_option);
        initVoteOption();
        mAddVoteView = (IconTextTextView) findViewById(R.id.ittv_add_vote);
        mAddVoteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is added first so the icon and line refresh counts it.
                addVoteItem();
                refreshDeleteIconVisibility();
            }
        });

    }

    private void initVoteOption() {
        // Positions 0 and 1 give hints numbered 1 and 2.
        for (int i = 0; i < MIN_VOTE_COUNT; i++) {
            mLinearLayout.addView(buildVoteItem(i));
        }
        resetVoteHint();
        resetVoteItemLine();
    }

    private View buildVoteItem(int position) {
        assert position < MAX_VOTE_COUNT && position >= 0;
        View root = LayoutInflater.from(getContext()).inflate(R.layout.post_vote_text_item, this, false);
        TextVoteItemViewHolder lineViewHolder = new TextVoteItemViewHolder(root, mOnDeleteClickListener);
        // The tag lets the delete listener and getLineViewHolder get from the field back to its
        // holder.
        lineViewHolder.getDeletableEditText().setTag(R.id.tag_view_holder, lineViewHolder);
        setVoteHint(lineViewHolder.getDeletableEditText(), position);
        return root;
    }

    /**
     * Read-only row for re-editing: the input is hidden, the option text goes into the title view,
     * and no holder tag is set.
     */
    private View buildReeditVoteItem(String option) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.post_vote_text_item, this, false);
        TextVoteItemViewHolder lineViewHolder = new TextVoteItemViewHolder(root, mOnDeleteClickListener);
        lineViewHolder.getDeletableEditText().setVisibility(GONE);
        lineViewHolder.getTitleView().setVisibility(VISIBLE);
        lineViewHolder.getTitleView().setText(option);
        return root;
    }

    private void addVoteItem() {
        // The current row count is also the new row's position, e.g. 3 rows give position 3 and
        // hint number 4.
        int count = mLinearLayout.getChildCount();
        if (count >= MAX_VOTE_COUNT) {
            ToastHelper.show(R.string.publish_max_text_vote_hint);
            return;
        }
        mLinearLayout.addView(buildVoteItem(count));
    }

    private OnClickListener mOnDeleteClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only clicks from a row field are handled; its tag gives the holder whose whole item
            // view is removed.
            if (v.getId() == R.id.det_vote_item) {
                TextVoteItemViewHolder lineViewHolder = (TextVoteItemViewHolder) v.getTag(R.id.tag_view_holder);
                mLinearLayout.removeView(lineViewHolder.getItemView());
                // Hints are renumbered after removal, e.g. deleting the second of 4 rows moves the
                // old third row to position 1, hint number 2, in the required format.
                resetVoteHint();
                refreshDeleteIconVisibility();
            }
        }
    };

    private void resetVoteHint() {
        DeletableEditText deletableEditText;
        int count = mLinearLayout.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            deletableEditText = getDeletableEditText(i);
            setVoteHint(deletableEditText, i);
        }
    }

    /**
     * Every row shows its divider except the last one.
     */
    private void resetVoteItemLine() {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            TextVoteItemViewHolder lineViewHolder = getLineViewHolder(i);
            if (i == mLinearLayout.getChildCount() - 1) {
                lineViewHolder.setLineVisibility(GONE);
            } else {
                lineViewHolder.setLineVisibility(VISIBLE);
            }
        }
    }

    private DeletableEditText getDeletableEditText(int i) {
        View view = mLinearLayout.getChildAt(i);
        return (DeletableEditText) view.findViewById(R.id.det_vote_item);
    }

    private TextVoteItemViewHolder getLineViewHolder(int i) {
        return (TextVoteItemViewHolder) getDeletableEditText(i).getTag(R.id.tag_view_holder);
    }

    private void setDeleteIconVisible(boolean visible) {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            getDeletableEditText(i).setClearIconVisible(visible);
        }
    }

    private void setVoteHint(DeletableEditText deletableEditText, int position) {
        // Positions below MIN_VOTE_COUNT use one format and later positions another; both receive
        // the 1-based number.
        String format = getResources().getString(position < MIN_VOTE_COUNT ? R.string.vote_item_hint : R.string.vote_item_option_hint);
        deletableEditText.setHint(String.format(format, position + 1));
    }

    private void refreshDeleteIconVisibility() {
        // For example, with 3 rows all clear icons are shown; once a delete leaves 2, all are
        // hidden.
        if (mLinearLayout.getChildCount() <= MIN_VOTE_COUNT) {
            setDeleteIconVisible(false);
        } else {
            setDeleteIconVisible(true);
        }
        resetVoteItemLine();
    }

    /**
     * Blank rows are skipped, so the list can be shorter than the row count; order follows the
     * rows.
     */
    public List<String> getOptions() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            DeletableEditText deletableEditText = getDeletableEditText(i);
            String text = deletableEditText.getText();
            if (StringUtils.isNotBlank(text)) {
                list.add(text);
            }
        }
        return list;
    }

    /**
     * Returns the inner EditText of the first blank row, or null when every row has text.
     */
    public EditText getFirstEmptyEditText() {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            DeletableEditText deletableEditText = getDeletableEditText(i);
            if (StringUtils.isBlank(deletableEditText.getText().toString())) {
                return deletableEditText.getEditText();
            }
        }
        return null;
    }

    private void clearAll() {
        // Hiding the add button keeps the row set fixed to the options passed in.
        mAddVoteView.setVisibility(GONE);
        mLinearLayout.removeAllViews();
    }

    private void addReeditVoteItem(String option) {
        mLinearLayout.addView(buildReeditVoteItem(option));
    }

    /**
     * 编辑状态填充数据
     */
    public void fillDataReedit(List<String> options) {
        // A null or empty list leaves no rows at all.
        clearAll();
        if (CollectionUtils.isNotEmpty(options)) {
            for (String option : options) {
                addReeditVoteItem(option);
            }
        }
    }
}
