/*
 * Renders a vote post inside a post card. The constructor inflates the layout and caches its child
 * views. bindData then fills the title, description, selection rule, voter total, remaining time,
 * vote button and up to three options, and sends a card-show analytics event. bindData stores the
 * content in mVoteContent first, because the option adapter, the title click handler and
 * setPostPublishFrom all read that shared field rather than a parameter. Taps on the card body and
 * on the title both open the post body URL and send the same click event, but only a body tap also
 * notifies the caller's PostClickListener.
 */
package com.youku.planet.postcard.proxy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.ali.music.ttanalytics_android.domain.CustomEventBuilder;
import com.ut.mini.UTPageHitHelper;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.community.R;
import com.youku.planet.postcard.PostClickListener;
import com.youku.planet.postcard.model.PostCardVoteContent;
import com.youku.planet.postcard.model.PostCardVoteOption;
import com.youku.planet.postcard.utils.PostCardSpanUtils;
import com.youku.planet.postcard.utils.PostCardTextUtils;
import com.youku.planet.postcard.view.PostCardTextView;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.search.presentation.helper.SearchKeywordHelper;
import com.youku.uikit.SimpleLinearGridAdapter;
import com.youku.uikit.SimpleLinearListView;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VoteContentProxy extends PostContentProxy<PostCardVoteContent> implements View.OnClickListener {
    /**
     * Upper bound on the options drawn in the card; the option-count text still reports the size
     * of the full list.
     */
    private static final int MAX_SHOW_OPTION_COUNT = 3;
    private TextView mButtonVoted;
    private TextView mFromView;
    private View mIconRight;
    private SimpleLinearListView mSllvOption;
    private PostCardTextView mTvVoteDes;
    private TextView mTvVoteOptionCount;
    private TextView mTvVoteRemainTime;
    /**
     * Content from the latest bindData call, read later by the click handlers, the option adapter
     * and setPostPublishFrom, so it is null until the first bind.
     */
    private PostCardVoteContent mVoteContent;
    private PostCardTextView mTvVoteTitle;
    private TextView mTvVotedTotalCount;

    /**
     * Passes rootView as parent only so the inflated root gets its layout params; attachToRoot is
     * false, so the caller must add mRootView itself.
     */
    public VoteContentProxy(Context context, ViewGroup rootView) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.postcard_layout_post_vote_content, rootView, false);
        initView(mRootView);
    }

    /**
     * Looks up each child view once so that binding never searches the tree again. Only the title
     * gets a click listener here; the source label gets its listener in setPostPublishFrom.
     */
    private void initView(View rootView) {
        mTvVoteTitle = (PostCardTextView) rootView.findViewById(R.id.tv_vote_title);
        mTvVoteTitle.setOnClickListener(this);
        mTvVoteDes = (PostCardTextView) rootView.findViewById(R.id.tv_vote_des);
        mTvVoteOptionCount = (TextView) rootView.findViewById(R.id.tv_vote_option_count);
        mTvVotedTotalCount = (TextView) rootView.findViewById(R.id.tv_voted_total_count);
        mTvVoteRemainTime = (TextView) rootView.findViewById(R.id.tv_vote_remain_time);
        mButtonVoted = (TextView) rootView.findViewById(R.id.button_voted);
        mIconRight = rootView.findViewById(R.id.icon_vote_right);
        mSllvOption = (SimpleLinearListView) rootView.findViewById(R.id.sllv_option);
        mFromView = (TextView) rootView.findViewById(R.id.id_from_fandom);
    }

    /**
     * Handles taps on the whole card. The URL comes from the content captured when this listener
     * was built, while the analytics properties read the outer mVoteContent; these are the same
     * object unless a later bind replaced the field.
     */
    class RootClickListener implements View.OnClickListener {
        final PostCardVoteContent vo;
        final PostClickListener voteListener;

        RootClickListener(PostCardVoteContent postCardVoteContent, PostClickListener postClickListener) {
            this.vo = postCardVoteContent;
            this.voteListener = postClickListener;
        }

        @Override
        public final void onClick(View v) {
            new NavBuilder().fromUrl(this.vo.bodyUrl).addParameter("spm", SpmBuilder.buildSpm("card", "body")).build().navigate();
            new com.ali.music.ttanalytics_android.domain.ControlEventTracker("postcard_body").addProperty("fandom_id", String.valueOf(VoteContentProxy.this.mVoteContent.fandomId)).addProperty("post_id", String.valueOf(VoteContentProxy.this.mVoteContent.postId)).addProperty("spm", SpmBuilder.buildSpm("card", "body")).addProperty("post_type", "2").addProperty("position", String.valueOf(VoteContentProxy.this.mVoteContent.position)).addProperty("scm", VoteContentProxy.this.mVoteContent.scm).send();
            // The caller's listener is optional and runs only after navigation and tracking.
            if (this.voteListener != null) {
                this.voteListener.onClick();
            }
        }
    }

    /**
     * Binds each option row, reusing a holder stored in the row view's tag so the child lookups
     * run once per view. It reads the outer mVoteContent, so bindData must set that field before
     * creating the adapter.
     */
    class VoteOptionAdapter extends SimpleLinearGridAdapter {
        VoteOptionAdapter(List list) {
            super(list);
        }

        @Override
        protected final void bindItem(View view, Object item, int position) {
            VoteOptionHolder holder = (VoteOptionHolder) view.getTag(R.id.tag_view_holder);
            if (holder == null) {
                holder = new VoteOptionHolder(view);
                view.setTag(R.id.tag_view_holder, holder);
            }
            VoteOptionHolder.bindOption(holder, position, (PostCardVoteOption) item, VoteContentProxy.this.mVoteContent);
        }
    }

    private static final class VoteOptionHolder {
        private final TextView countView;
        private NetworkImageView iconView;
        private final TextView titleView;

        private VoteOptionHolder(View view) {
            this.iconView = (NetworkImageView) view.findViewById(R.id.niv_vote_option_icon);
            this.titleView = (TextView) view.findViewById(R.id.tv_vote_option_title);
            this.countView = (TextView) view.findViewById(R.id.tv_vote_option_count);
        }

        /**
         * Fills one option row. The icon is shown only when imageUrl is non-empty, and the title
         * gets a 1-based number, so position 0 shows as 1. The count is shown only when the user
         * has voted or the vote is finished, and both texts are enabled exactly when the option is
         * not disabled.
         */
        static void bindOption(VoteOptionHolder holder, int index, PostCardVoteOption option, PostCardVoteContent vo) {
            Resources res = holder.countView.getResources();
            // Clearing the drawable also drops any image left from an earlier bind of this row
            // view.
            if (TextUtils.isEmpty(option.imageUrl)) {
                holder.iconView.setImageDrawable(null);
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setUrl(option.imageUrl);
                holder.iconView.setVisibility(View.VISIBLE);
            }
            holder.titleView.setText(res.getString(R.string.post_vote_option_title, new Object[]{Integer.valueOf(index + 1), option.title}));
            // Per-option counts are only revealed once the user has voted or the vote has ended
            if (vo.voted || vo.finished) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(res.getString(R.string.post_vote_option_voted_count, new Object[]{Integer.valueOf(option.votedCount)}));
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            // z starts as the negation of disabled, and the second check can only keep it false,
            // so title and count always share the same enabled state.
            boolean z;
            TextView textView = holder.titleView;
            if (option.disabled) {
                z = false;
            } else {
                z = true;
            }
            textView.setEnabled(z);
            textView = holder.countView;
            if (option.disabled) {
                z = false;
            }
            textView.setEnabled(z);
        }
    }

    /**
     * Each call also sends a card-show event, so rebinding the same content records another show.
     */
    @Override
    public void bindData(PostCardVoteContent vo, PostClickListener voteListener) {
        // This assignment must come first, because the root click tracking, the option adapter and
        // setPostPublishFrom all read this field.
        this.mVoteContent = vo;
        this.mRootView.setOnClickListener(new RootClickListener(vo, voteListener));
        new CustomEventBuilder(UTPageHitHelper.getInstance().getCurrentPageName() + "_card_show").setEventPage(UTPageHitHelper.getInstance().getCurrentPageName()).setProperty("fandom_id", String.valueOf(vo.fandomId)).setProperty("post_id", String.valueOf(vo.postId)).setProperty("post_type", "2").setProperty("position", String.valueOf(vo.position)).setProperty("spm", SpmBuilder.buildSpm("card", "show")).setProperty("scm", this.mVoteContent.scm).send2();
        Resources res = this.mRootView.getResources();
        List<PostCardVoteOption> options = vo.options;
        // A null option list counts as zero options for both the count text and the divider
        // choice.
        int optionCount = options != null ? options.size() : 0;
        this.mTvVoteTitle.setSpanText(PostCardTextUtils.buildTitleSpan(SearchKeywordHelper.highlightKeywords(vo.titleText, vo.titleTags), vo.titleHighlight, vo.titleSize, vo.titleLines, false));
        // The description view is hidden only when both the description text and its keywords are
        // blank; otherwise line breaks are stripped before the span is built.
        if (StringUtils.isBlank(vo.description) && StringUtils.isBlank(vo.descriptionInfo.keywords)) {
            this.mTvVoteDes.setVisibility(View.GONE);
        } else {
            this.mTvVoteDes.setVisibility(View.VISIBLE);
            this.mTvVoteDes.setSpanText(PostCardSpanUtils.buildDescriptionSpan(vo.description.replaceAll("[\n\r]", ""), vo.descriptionInfo.keywords, vo.descriptionInfo.keywordColor, vo));
        }
        // A maxSelectCount above 1 picks the multiple-choice text, which shows both the option
        // count and the selection limit; a value of 1 or less picks the single-choice text.
        if (vo.maxSelectCount > 1) {
            this.mTvVoteOptionCount.setText(res.getString(R.string.post_vote_multiple_selection, new Object[]{Integer.valueOf(optionCount), Long.valueOf(vo.maxSelectCount)}));
        } else {
            this.mTvVoteOptionCount.setText(res.getString(R.string.post_vote_single_selection, new Object[]{Integer.valueOf(optionCount)}));
        }
        TextView textView = this.mTvVotedTotalCount;
        int i = R.string.post_vote_voted_person_count;
        Object[] objArr = new Object[1];
        // Counts of 10000 and above are shown in units of ten thousand
        DecimalFormat decimalFormat = vo.votedCount >= 10000 ? new DecimalFormat("0.#万") : new DecimalFormat("0");
        long j = vo.votedCount;
        // The count is divided by 10000 only when the wider format applies. For example, 12345
        // becomes 1.2345 and prints with at most one decimal as 1.2 plus the suffix, while 9999
        // prints as 9999.
        objArr[0] = decimalFormat.format(((double) j) / ((double) (vo.votedCount >= 10000 ? 10000 : 1)));
        textView.setText(res.getString(i, objArr));
        // A finished vote hides the vote button and the arrow and shows the finished text in the
        // muted color. An open vote instead gets a computed remaining time and button state.
        if (vo.finished) {
            this.mButtonVoted.setVisibility(View.GONE);
            this.mIconRight.setVisibility(View.GONE);
            this.mTvVoteRemainTime.setText(R.string.post_vote_finished);
            this.mTvVoteRemainTime.setTextColor(this.mTvVoteRemainTime.getResources().getColor(R.color.ykp_c2));
        } else {
            String remainText;
            textView = this.mTvVoteRemainTime;
            // Each unit is truncated toward zero, and the next larger unit is tried only when the
            // smaller one reaches its limit. For example, 90 minutes (5,400,000 ms) is not below
            // 60, so it shows as 1 hour; 30 hours is not below 24, so it shows as 1 day. An
            // endTime already past gives a negative minute count and takes the minutes branch.
            long remainTime = vo.endTime - System.currentTimeMillis();
            long remain = TimeUnit.MILLISECONDS.toMinutes(remainTime);
            if (remain < TimeUnit.HOURS.toMinutes(1)) {
                remainText = res.getString(R.string.post_vote_remain_minutes, new Object[]{Long.valueOf(remain)});
            } else {
                remain = TimeUnit.MILLISECONDS.toHours(remainTime);
                if (remain < TimeUnit.DAYS.toHours(1)) {
                    remainText = res.getString(R.string.post_vote_remain_hours, new Object[]{Long.valueOf(remain)});
                } else {
                    remain = TimeUnit.MILLISECONDS.toDays(remainTime);
                    remainText = res.getString(R.string.post_vote_remain_days, new Object[]{Long.valueOf(remain)});
                }
            }
            textView.setText(remainText);
            this.mTvVoteRemainTime.setTextColor(this.mTvVoteRemainTime.getResources().getColor(R.color.ykp_c10));
            this.mButtonVoted.setVisibility(View.VISIBLE);
            // An open vote always shows the button. Users who have voted see the voted label
            // without the arrow; others see the join label with the arrow.
            if (vo.voted) {
                this.mIconRight.setVisibility(View.GONE);
                this.mButtonVoted.setText(R.string.post_voted);
                this.mButtonVoted.setTextColor(this.mTvVoteRemainTime.getResources().getColor(R.color.ykp_c2));
            } else {
                this.mIconRight.setVisibility(View.VISIBLE);
                this.mButtonVoted.setText(R.string.post_vote_join_vote);
                this.mButtonVoted.setTextColor(this.mTvVoteRemainTime.getResources().getColor(R.color.ykp_c10));
            }
        }
        // Only the first MAX_SHOW_OPTION_COUNT options reach the adapter; subList returns a view
        // over the model's list, not a copy.
        if (optionCount > MAX_SHOW_OPTION_COUNT) {
            options = options.subList(0, MAX_SHOW_OPTION_COUNT);
        }
        if (optionCount > 0) {
            // The divider inset depends on whether the first shown option has an image, using the
            // wider 76dp shape when it does, and all rows share that one choice. With no options
            // the previous divider is kept.
            Drawable divider = res.getDrawable(TextUtils.isEmpty(options.get(0).imageUrl) ? R.drawable.xml_post_vote_option_divider_left_20dp_shape : R.drawable.xml_post_vote_option_divider_left_76dp_shape);
            this.mSllvOption.setDividerDrawable(divider);
        }
        // A new adapter is built on every bind; when the option list is null it receives null.
        this.mSllvOption.setSimpleLinearGridAdapter(new VoteOptionAdapter(options));
        setPostPublishFrom();
    }

    /**
     * Only the title is registered with this listener. It repeats the body navigation and click
     * event but, unlike RootClickListener, never calls the PostClickListener, and because the
     * title handles the tap itself, the root view's listener does not fire.
     */
    @Override
    public void onClick(View v) {
        if (v == this.mTvVoteTitle) {
            new NavBuilder().fromUrl(this.mVoteContent.bodyUrl).addParameter("spm", SpmBuilder.buildSpm("card", "body")).build().navigate();
            new com.ali.music.ttanalytics_android.domain.ControlEventTracker("postcard_body").addProperty("fandom_id", String.valueOf(this.mVoteContent.fandomId)).addProperty("post_id", String.valueOf(this.mVoteContent.postId)).addProperty("spm", SpmBuilder.buildSpm("card", "body")).addProperty("post_type", "2").addProperty("position", String.valueOf(this.mVoteContent.position)).addProperty("scm", this.mVoteContent.scm).send();
        }
    }

    /**
     * Reads mVoteContent, so it works only after bindData has set that field. It hides the label
     * for four fixed spm base values or a blank fromText; otherwise it shows the label and links
     * it to fromUrl.
     */
    public void setPostPublishFrom() {
        // The source label is hidden on these pages and when there is no source text
        if (PageTracker.getSpmBase().equals("a2h3t.8517512") || PageTracker.getSpmBase().equals("a2h3t.8628871") || PageTracker.getSpmBase().equals("a2h3t.8648588") || PageTracker.getSpmBase().equals("a2h3t.8791212") || StringUtils.isBlank(this.mVoteContent.fromText)) {
            this.mFromView.setVisibility(View.GONE);
            return;
        }
        this.mFromView.setVisibility(View.VISIBLE);
        this.mFromView.setText(PostCardTextUtils.buildFromSpan(this.mVoteContent.fromText));
        // A fresh listener is attached on every bind that shows the label, and it reads
        // mVoteContent when tapped, so it follows the latest bound content.
        this.mFromView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new NavBuilder().fromUrl(VoteContentProxy.this.mVoteContent.fromUrl).addParameter("spm", SpmBuilder.buildSpm("card", "from")).build().navigate();
            }
        });
    }
}
