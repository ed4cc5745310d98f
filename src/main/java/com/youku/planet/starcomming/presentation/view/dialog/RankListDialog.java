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
 * rank from avatar, its picture from nickName and its name from time.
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
        mList.removeAllViews();
        if (rankList != null) {
            if (rankList.first != null) {
                addRow(rankList.first);
            }
            for (int i = 0; rankList.users != null && i < rankList.users.size(); i++) {
                addRow(rankList.users.get(i));
            }
        }
        return this;
    }

    private void addRow(StarReplyAuthor author) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.star_rank_item, mList, false);
        ((TextView) row.findViewById(R.id.rank_item_rank)).setText(author.avatar);
        ((NetworkImageView) row.findViewById(R.id.rank_item_avatar)).setUrl(author.nickName);
        ((TextView) row.findViewById(R.id.rank_item_name)).setText(author.time);
        ((TextView) row.findViewById(R.id.rank_item_power)).setText(author.content);
        mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
