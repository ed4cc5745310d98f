/*
 * Binds one vote option row. The constructor looks up the check, text and image views and connects
 * the image tap and the row tap to the caller's two listeners. setOptionId stores the option id on
 * both tapped views, so either listener can read back which option was hit. The show and
 * setChecked methods switch the check column between a fixed mark and an empty or filled circle.
 */
package com.youku.planet.postpublish.publish.widget.vote;

import android.view.View;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.uikit.image.NetworkImageView;

/**
 * One option row of a vote in a post: check mark, text and an optional image. The row and the
 * image carry the option id under {@code R.id.tag_view_holder}.
 */
public class PostVoteItemViewHolder {
    private final View mItemView;
    private final TextView mCheckView;
    private final TextView mTextView;
    private final NetworkImageView mImageView;
    private int mPosition;
    private long mOptionId;
    private boolean mChecked;

    public PostVoteItemViewHolder(View itemView, View.OnClickListener childClickListener, View.OnClickListener optionClickListener) {
        mItemView = itemView;
        mCheckView = (TextView) itemView.findViewById(R.id.tv_vote_item_check);
        mTextView = (TextView) itemView.findViewById(R.id.tv_vote_item_text);
        mImageView = (NetworkImageView) itemView.findViewById(R.id.niv_vote_item_image);
        // The image has its own listener, so a tap on it is handled apart from the row's option
        // tap.
        mImageView.setOnClickListener(childClickListener);
        mItemView.setOnClickListener(optionClickListener);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setOptionId(long optionId) {
        mOptionId = optionId;
        // The id is tagged on both the row and the image so that either click listener can read it
        // back from the view it receives.
        mItemView.setTag(R.id.tag_view_holder, optionId);
        mImageView.setTag(R.id.tag_view_holder, optionId);
    }

    public long getOptionId() {
        return mOptionId;
    }

    public void setImage(String url) {
        // Only this call makes the image visible; rows that never get an image keep whatever
        // visibility the layout gives them.
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setUrl(url);
    }

    public View getImageView() {
        return mImageView;
    }

    /**
     * Shows the user's own choice on a vote that can no longer be changed.
     */
    public void showChecked() {
        mCheckView.setVisibility(View.VISIBLE);
        mCheckView.setText("✓");
        // The row stops taking taps, so the option listener set in the constructor is no longer
        // reached through the row.
        mItemView.setClickable(false);
    }

    /**
     * Shows an empty check box that takes taps.
     */
    public void showVoteMode() {
        mCheckView.setVisibility(View.VISIBLE);
        // Goes through setChecked so that mChecked and the shown empty circle start out in step.
        setChecked(false);
    }

    public void markLast() {
        View line = mItemView.findViewById(R.id.vote_item_line);
        // The divider is looked up on demand and may be absent from the layout; hiding it on the
        // last row leaves no line below the list.
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        // Filled circle for checked, empty for unchecked; mChecked is what isChecked reports, and
        // the text only mirrors it.
        mCheckView.setText(checked ? "●" : "○");
    }
}
