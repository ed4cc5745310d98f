/*
 * A dialog listing rank rows. The constructor sets the layout and finds the title and list
 * container. setRankVO clears the container and inflates one row per author, the mine entry first
 * and then users in list order. It returns this so a call such as show() can be chained. Calling
 * it again replaces the rows rather than appending to them.
 */
package com.youku.planet.starcomming.presentation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.starcomming.presentation.vo.StarReplyAuthor;
import com.youku.planet.starcomming.presentation.vo.StarReplyUserList;
import com.youku.uikit.image.NetworkImageView;

/**
 * The event's spreaders in rank order, the signed-in user's own place first. Each row reads its
 * rank from rankText, its picture from avatarUrl and its name from userName.
 */
public class RankListDialog extends Dialog {
    private final LinearLayout mList;
    private final TextView mTitle;

    public RankListDialog(Context context) {
        super(context);
        setContentView(R.layout.star_rank_dialog);
        mTitle = (TextView) findViewById(R.id.rank_dialog_title);
        mList = (LinearLayout) findViewById(R.id.rank_dialog_list);
        setCanceledOnTouchOutside(true);
    }

    public RankListDialog setRankVO(StarReplyUserList rankList, String title) {
        mTitle.setText(title);
        // Clearing first keeps a reused dialog from stacking rows from earlier lists. A null
        // rankList leaves only the title.
        mList.removeAllViews();
        if (rankList != null) {
            if (rankList.mine != null) {
                addRow(rankList.mine);
            }
            // A null users list adds nothing. With mine set and three users there are four rows,
            // and mine is on top.
            for (int i = 0; rankList.users != null && i < rankList.users.size(); i++) {
                addRow(rankList.users.get(i));
            }
        }
        return this;
    }

    private void addRow(StarReplyAuthor author) {
        // Inflating with attachToRoot false resolves the row's layout against mList without adding
        // it, and the row is added explicitly below at full width.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.star_rank_item, mList, false);
        ((TextView) row.findViewById(R.id.rank_item_rank)).setText(author.rankText);
        ((NetworkImageView) row.findViewById(R.id.rank_item_avatar)).setUrl(author.avatarUrl);
        ((TextView) row.findViewById(R.id.rank_item_name)).setText(author.userName);
        ((TextView) row.findViewById(R.id.rank_item_power)).setText(author.weightText);
        mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
