/*
 * Shows a published vote and lets the user pick options and submit them. setPostVoteModel rebuilds
 * one row holder per option and fills the header through bindPostVote, while updatePostVoteModel
 * re-runs the header and patches rows already built, matching them by option id. Row taps toggle
 * checks within the allowed selection count, and the commit button gathers the checked option ids
 * and hands them, paired with the vote id, to the listener set by setChildClickListener. That
 * listener is passed into each row when rows are built, so it should be set before
 * setPostVoteModel.
 */
package com.youku.planet.postpublish.publish.widget.vote;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.presentation.util.PostSendGuard;
import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostVoteOptionModel;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票详情
 */
public class PostVoteDetailView extends LinearLayout {

    private TextView mVoteCountInfoView;
    private TextView mVoteMaxCountView;
    private TextView mRemainTimeView;
    private TextView mTotalVoteView;
    private TextView mVoteCommitView;

    /**
     * Vote id from the last bound model; sent back together with the chosen option ids on commit.
     */
    private long mVoteId;
    /**
     * Row holders in display order; getViewHolderById, getCheckedCount and getOptionIdList all
     * scan this list.
     */
    private List<PostVoteItemViewHolder> mPostVoteItemViewHolderList = new ArrayList<>();
    private LinearLayout mLinearLayout;
    /**
     * Starts at 1, so before any model is bound the view behaves as single choice; bindPostVote
     * replaces it with the model's value.
     */
    private long mOptionalNumber; //可选个数
    /**
     * External listener; handed to each row holder at build time and called by the commit button.
     */
    private OnClickListener mClickListener;

    public PostVoteDetailView(Context context) {
        super(context);
        mOptionalNumber = 1;
        init(context);
    }

    public PostVoteDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOptionalNumber = 1;
        init(context);
    }

    public PostVoteDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOptionalNumber = 1;
        init(context);
    }

    @TargetApi(21)
    public PostVoteDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mOptionalNumber = 1;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.post_vote_detail, this, true);
        mVoteCountInfoView = (TextView) findViewById(R.id.publish_vote_count_info);
        mVoteMaxCountView = (TextView) findViewById(R.id.publish_max_vote_count);
        mRemainTimeView = (TextView) findViewById(R.id.publish_remain_duration);
        mTotalVoteView = (TextView) findViewById(R.id.publish_total_vote_count);
        mVoteCommitView = (TextView) findViewById(R.id.publish_vote_commit);
        mVoteCommitView.setOnClickListener(mCommitVoteListener);

        mLinearLayout = (LinearLayout) findViewById(R.id.layout_vote_option);
    }

    public void setChildClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    private OnClickListener mOptionalItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the tapped row's option id, which is used to find its holder.
            long tag = (long) v.getTag(R.id.tag_view_holder);
            PostVoteItemViewHolder viewHolder = getViewHolderById(tag);
            if (viewHolder == null) {
                return;
            }
            if (!viewHolder.isChecked()) {
                // Single choice: every row is cleared first and then the tapped one is checked, so
                // exactly one row stays checked.
                if (mOptionalNumber == 1) {
                    //不可多选
                    resetCheckboxStatus();
                    viewHolder.setChecked(true);
                } else {
                    //可多选,判断当前已经选中的个数，是否已经达到可选上线
                    if (getCheckedCount() < mOptionalNumber) {
                        viewHolder.setChecked(true);
                    } else {
                        ToastHelper.show(R.string.publish_vote_current_select_count);
                    }
                }
            } else {
                // Tapping a checked row always unchecks it, whatever the limit.
                viewHolder.setChecked(false);
            }
        }
    };

    private OnClickListener mCommitVoteListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //是否有选中项
            if (getCheckedCount() <= 0) {
                // With nothing checked the user gets a toast and the listener never receives an
                // empty id list.
                ToastHelper.show(R.string.publish_vote_less_count);
                return;
            }
            if (mClickListener != null) {
                List<Long> list = getOptionIdList();
                // The commit view's tag carries a Pair of the vote id and the checked option ids
                // in row order, for the listener to read back.
                v.setTag(R.id.tag_view_holder, new Pair<>(mVoteId, list));
                mClickListener.onClick(v);
            }
        }
    };

    private void resetCheckboxStatus() {
        for (PostVoteItemViewHolder viewHolder : mPostVoteItemViewHolderList) {
            viewHolder.setChecked(false);
        }
    }

    public void updatePostVoteModel(MixedPostVote postVote) {
        // A null model or one without options leaves the current rows and header unchanged.
        if (isInvalidate(postVote)) {
            return;
        }
        bindPostVote(postVote);
        updateVoteItem(postVote);
    }


    /**
     * Patches existing rows in place without touching titles or images; options with no matching
     * row are skipped, so new options need setPostVoteModel.
     */
    private void updateVoteItem(MixedPostVote postVote) {
        List<PostVoteOptionModel> options = postVote.getOptions();
        PostVoteOptionModel optionModel;
        for (int i = 0; i < options.size(); i++) {
            optionModel = options.get(i);
            PostVoteItemViewHolder viewHolder = getViewHolderById(optionModel.getOptionId());
            if (viewHolder == null) {
                continue;
            }
            // Same state rule as bindVoteItem: when the vote is available or finished the summary
            // and the selected mark are shown, otherwise the row goes to voting mode.
            if (postVote.isVoteAvailable() || postVote.isFinished()) {
                viewHolder.setText(optionModel.getSummary());
                if (optionModel.isSelected()) {
                    viewHolder.showChecked();
                }
            } else {
                viewHolder.showVoteMode();
            }
        }
    }

    private boolean isInvalidate(MixedPostVote postVote) {
        if (postVote == null) {
            return true;
        }
        return CollectionUtils.isEmpty(postVote.getOptions());
    }


    public void setPostVoteModel(MixedPostVote postVote) {
        // Old rows are dropped before the model is checked, so an invalid model leaves an empty
        // option list while the header keeps its last values.
        mPostVoteItemViewHolderList.clear();
        mLinearLayout.removeAllViews();
        if (isInvalidate(postVote)) {
            return;
        }
        bindPostVote(postVote);
        List<PostVoteOptionModel> options = postVote.getOptions();
        PostVoteOptionModel optionModel;
        for (int i = 0; i < options.size(); i++) {
            optionModel = options.get(i);
            // Inflated against this view only to get layout params (attachToRoot is false), then
            // added to the option container at index i.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.post_vote_detail_item, this, false);
            PostVoteItemViewHolder holder = bindVoteItem(i, postVote, root, optionModel);
            if (i == options.size() - 1) {
                //标记最后一个
                holder.markLast();
            }
            mLinearLayout.addView(root, i);
            mPostVoteItemViewHolderList.add(holder);
        }
    }

    public void setTotalCount(int totalCount) {
        mTotalVoteView.setText(getResources().getString(R.string.publish_vote_total, totalCount));
    }

    private PostVoteItemViewHolder bindVoteItem(int position, MixedPostVote postVote, View view, PostVoteOptionModel model) {
        // Each holder receives both the external listener and the local toggle listener at
        // creation.
        PostVoteItemViewHolder holder = new PostVoteItemViewHolder(view, mClickListener, mOptionalItemClickListener);
        holder.setPosition(position);
        holder.setText(model.getTitle());
        holder.setOptionId(model.getOptionId());
        //类型为2时显示图片
        boolean showImage = postVote.getType() == 2;
        if (showImage) {
            holder.setImage(model.getImageUrl());
        } else {
            holder.getImageView().setVisibility(GONE);
        }
        if (postVote.isVoteAvailable() || postVote.isFinished()) {
            //还可以投票或者投票已经结束
            holder.setText(model.getSummary());
            if (model.isSelected()) {
                holder.showChecked();
            }
            return holder;
        }
        // The vote is neither available nor finished, so the row shows voting mode.
        holder.showVoteMode();
        return holder;
    }

    /**
     * Linear search over the row holders; returns null when no row has the id.
     */
    private PostVoteItemViewHolder getViewHolderById(long id) {
        for (PostVoteItemViewHolder v : mPostVoteItemViewHolderList) {
            if (v.getOptionId() == id) {
                return v;
            }
        }
        return null;
    }

    private void bindPostVote(MixedPostVote postVote) {
        // Overwrites the selection limit and vote id that the click listeners read.
        mOptionalNumber = postVote.getOptionalNumber();
        mVoteId = postVote.getVoteId();
        if (postVote.isFinished()) {
            mRemainTimeView.setText(R.string.publish_vote_finished);
            mVoteCommitView.setVisibility(GONE);
        } else {
            setRemainDuration(postVote.getEndTime());
            // Visibility, enabled state, text and color are set on every bind because the same
            // views are reused by updatePostVoteModel; without this a previous voted state would
            // remain after rebinding.
            mVoteCommitView.setVisibility(VISIBLE);
            mVoteCommitView.setEnabled(true);
            mVoteCommitView.setText(R.string.publish_vote_join_vote);
            mVoteCommitView.setTextColor(getResources().getColor(R.color.ykp_c7));
            if (postVote.hasVoted()) {
                mVoteCommitView.setEnabled(false);
                mVoteCommitView.setText(R.string.publish_vote_has_voted);
                mVoteCommitView.setTextColor(getResources().getColor(R.color.ykp_c5));
            }
        }

        if (mOptionalNumber == 1) {
            //单选
            mVoteMaxCountView.setVisibility(GONE);
            mVoteCountInfoView.setText(getResources().getString(R.string.publish_vote_single_selection_info, postVote.getOptions().size()));
        } else {
            // The max-count view is hidden here too; instead the limit is appended to the info
            // text, the option-count text followed by the max-count text.
            mVoteMaxCountView.setVisibility(GONE);
            String infoText = getResources().getString(R.string.publish_vote_multiple_selection_info, postVote.getOptions().size())
                    + getResources().getString(R.string.publish_vote_max_count, postVote.getOptionalNumber());
            mVoteCountInfoView.setText(infoText);
        }
        // The total comes from the model on each bind; setTotalCount can also be called directly
        // to change it.
        setTotalCount(postVote.getTotalCount());
    }

    private void setRemainDuration(long timeDiff) {
        Resources resources = getResources();
        // timeDiff is an end timestamp in milliseconds; for example an end two hours after now
        // passes 7,200,000 ms to formatDuration.
        mRemainTimeView.setText(resources.getString(R.string.publish_left, PostSendGuard.formatDuration(resources, timeDiff - System.currentTimeMillis())));
    }

    private int getCheckedCount() {
        int count = 0;
        for (PostVoteItemViewHolder holder : mPostVoteItemViewHolderList) {
            if (holder.isChecked()) {
                count++;
            }
        }
        return count;
    }


    /**
     * Checked option ids in row order; empty when nothing is checked.
     */
    private List<Long> getOptionIdList() {
        List<Long> ids = new ArrayList<>();
        for (PostVoteItemViewHolder holder : mPostVoteItemViewHolderList) {
            if (holder.isChecked()) {
                ids.add(holder.getOptionId());
            }
        }
        return ids;
    }
}
