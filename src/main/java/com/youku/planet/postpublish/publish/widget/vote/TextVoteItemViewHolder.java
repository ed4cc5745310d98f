/*
 * Holds the views of one editable vote option row, looked up once in the constructor, and hands
 * them out through getters so the caller can fill them, read the text and hide the divider on the
 * last row.
 */
package com.youku.planet.postpublish.publish.widget.vote;

import android.view.View;
import android.widget.TextView;

import com.youku.planet.community.R;

/**
 * One row of the text vote editor: the option box, its read-only title and the divider.
 */
public class TextVoteItemViewHolder {
    private final View mItemView;
    private final DeletableEditText mDeletableEditText;
    private final TextView mTitleView;
    private final View mLine;

    public TextVoteItemViewHolder(View root, View.OnClickListener onDelete) {
        mItemView = root;
        mDeletableEditText = (DeletableEditText) root.findViewById(R.id.det_vote_item);
        // Using the box's clear action is how the caller's onDelete listener is reached for this
        // row.
        mDeletableEditText.setOnClearListener(onDelete);
        mTitleView = (TextView) root.findViewById(R.id.tv_vote_item_title);
        mLine = root.findViewById(R.id.vote_item_line);
    }

    public DeletableEditText getDeletableEditText() {
        return mDeletableEditText;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public View getItemView() {
        return mItemView;
    }

    public void setLineVisibility(int visibility) {
        // Takes a View visibility constant such as View.GONE.
        mLine.setVisibility(visibility);
    }
}
