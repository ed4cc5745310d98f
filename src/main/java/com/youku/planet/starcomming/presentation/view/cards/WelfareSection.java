/*
 * Fills the welfare card: a grid of welfare names that collapses to three entries when there are
 * more, the rule, share and time texts, and a row of ranked user avatars. The constructor looks up
 * the views and installs the handlers for the expand toggle and the rank-list button. Those
 * handlers and getVisibleItems read the data field, so bindData must run before any click. A
 * toggle flips expanded and rebuilds the grid from getVisibleItems, and the rank button opens a
 * RankListDialog with the rank list and rule.
 */
package com.youku.planet.starcomming.presentation.view.cards;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.youku.planet.common.utils.UserProfileNavigator;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.starcomming.presentation.view.dialog.RankListDialog;
import com.youku.planet.starcomming.presentation.vo.StarReplyAuthor;
import com.youku.planet.starcomming.presentation.vo.StarReplyListVO;
import com.youku.uikit.IconTextView;
import com.youku.uikit.SimpleLinearGridAdapter;
import com.youku.uikit.SimpleLinearListView;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.CollectionUtils;
import com.youku.utils.DimenUtil;

import java.util.List;

public final class WelfareSection {
    /**
     * This is the inflated card view; the dialog's Context and the avatars' Context both come from
     * it.
     */
    public View root;
    private SimpleLinearListView listView;
    private View showMoreView;
    private IconTextView expandIcon;
    private TextView moreFuliText;
    private TextView shareText;
    private TextView timeText;
    private LinearLayout memberList;

    private TextView ruleText;
    private View rankLayout;
    private StarReplyListVO data;
    /**
     * hasMore is recomputed on each bindData. expanded is not, so a rebound card keeps its
     * expanded or collapsed state.
     */
    private boolean hasMore;
    private boolean expanded;

    public WelfareSection(View root) {
        this.root = root;
        listView = (SimpleLinearListView) this.root.findViewById(R.id.star_detail_fuli_list);
        expandIcon = (IconTextView) this.root.findViewById(R.id.btn_xiangxia);
        moreFuliText = (TextView) this.root.findViewById(R.id.look_more_fuli);
        ruleText = (TextView) this.root.findViewById(R.id.fuli_rule);
        shareText = (TextView) this.root.findViewById(R.id.welfare_sharebtn);
        timeText = (TextView) this.root.findViewById(R.id.fuli_time);
        showMoreView = this.root.findViewById(R.id.star_show_more);
        showMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first so that the icon, label and list below all reflect the
                // new state.
                expanded = !expanded;
                new ControlEventTracker("welfare_more")
                        .addProperty("fandom_id", String.valueOf(data.fandomId))
                        .addProperty("spm", SpmBuilder.build("welfare", "more"))
                        .addProperty("starcoming_id", String.valueOf(data.postId))
                        .send();
                expandIcon.setText(expanded ? R.string.icon_xiangshang : R.string.icon_xiangxia);
                moreFuliText.setText(expanded ? "收起福利" : "查看更多福利");
                // The grid adapter is rebuilt with either the full list or the first three names.
                showFuliList(getVisibleItems());
            }
        });

        rankLayout = this.root.findViewById(R.id.rank_layout);
        this.root.findViewById(R.id.more_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ControlEventTracker("powerlist")
                        .addProperty("fandom_id", String.valueOf(data.fandomId))
                        .addProperty("spm", SpmBuilder.build("welfare", "powerlist"))
                        .addProperty("starcoming_id", String.valueOf(data.postId))
                        .send();
                // A fresh dialog is built on each click and filled from the currently bound data.
                RankListDialog dialog = new RankListDialog(WelfareSection.this.root.getContext());
                dialog.setRankVO(data.rankList, data.rule);
                dialog.show();
            }
        });
        // The avatar container is looked up inside rankLayout, not at the card root.
        memberList = (LinearLayout) rankLayout.findViewById(R.id.rand_list);
    }

    /**
     * Three is the collapsed size. hasMore guarantees at least four images, so subList(0, 3) stays
     * in range, and it is a view of data.welfareNames.
     */
    private List<String> getVisibleItems() {
        if (hasMore) {
            if (expanded) {
                return data.welfareNames;
            } else {
                return data.welfareNames.subList(0, 3);
            }
        } else {
            return data.welfareNames;
        }
    }

    private void showFuliList(List<String> subList) {
        // A new adapter is set on every call. Each item view keeps its WelfareNameHolder under the
        // walfare_view_holder tag, so findViewById runs only once per item view.
        listView.setSimpleLinearGridAdapter(new SimpleLinearGridAdapter(subList) {
            @Override
            protected void bindItem(View view, Object targetItem, int position) {
                String name = (String) targetItem;
                WelfareNameHolder vh = (WelfareNameHolder) view.getTag(R.id.walfare_view_holder);
                if (vh == null) {
                    vh = new WelfareNameHolder(view);
                    view.setTag(R.id.walfare_view_holder, vh);
                }
                vh.nameText.setText(name);
            }
        });
    }

    public TextView getShareText() {
        return shareText;
    }

    public void bindData(final StarReplyListVO data) {
        this.data = data;

        // More than three names turns on the expand control; three or fewer are all shown with no
        // toggle. data.welfareNames must be non-null.
        hasMore = data.welfareNames.size() > 3;
        // The toggle stays hidden for three names or fewer; in that case getVisibleItems returns
        // the whole list.
        showMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);

        showFuliList(getVisibleItems());

        ruleText.setText(data.rule);
        shareText.setText(data.shareText);
        timeText.setText(data.time);

        if (null != data.rankList && !CollectionUtils.isEmpty(data.rankList.users)) {

            rankLayout.setVisibility(View.VISIBLE);
            List<StarReplyAuthor> userList = data.rankList.users;
            // The avatar row is cleared first so that rebinding does not append a second set of
            // avatars.
            memberList.removeAllViews();
            // as many 40dp avatar slots as fit into the screen width minus 90dp
            int count = (DimenUtil.getScreenWidth() - DimenUtil.dp(90)) / DimenUtil.dp(40);
            // Worked example: with a width of 1080, dp(90) = 270 and dp(40) = 120, integer
            // division gives 810 / 120 = 6 slots. With only 4 users, count is capped to 4.
            if (count > userList.size()) {
                count = userList.size();
            }
            // Each slot is 35 wide plus a 5 right margin, which adds up to the 40 per slot used as
            // the divisor above.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp(35), DimenUtil.dp(35));
            params.rightMargin = DimenUtil.dp(5);
            memberList.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            for (int i = 0; i < count; i++) {
                // author is final so that the click listener below can capture this specific user.
                final StarReplyAuthor author = userList.get(i);
                NetworkImageView avatarView = new NetworkImageView(root.getContext());
                avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                avatarView.setCircle(true);
                avatarView.setUrl(userList.get(i).avatarUrl);
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If a user has no userHome, tapping the avatar does nothing. Otherwise
                        // mSpmCD is set before navigating to the profile.
                        if (null != author.userHome) {
                            author.userHome.mSpmCD = "welfare.user";
                            UserProfileNavigator.navigate(author.userHome);
                        }
                    }
                });
                memberList.addView(avatarView, params);
            }
        } else {
            // Taken when rankList is null or has no users; old avatars stay in memberList but are
            // hidden with the layout.
            rankLayout.setVisibility(View.GONE);
        }


    }


    /**
     * Caches the name TextView of one grid item; it is stored on that item view's tag by
     * showFuliList.
     */
    private static final class WelfareNameHolder {
        private TextView nameText;


        private WelfareNameHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.fuli_name);
        }

    }
}
