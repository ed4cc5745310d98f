/*
 * Holder for one planet row on the join screen. onCreateView inflates the layout and caches its
 * four views in fields, and onBindView fills them from an InviteItem, so creation must come before
 * binding.
 */
package com.youku.planet.postpublish.publish.entrance.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.entrance.model.InviteItem;
import com.youku.uiframework.nuwa.BaseItemHolder;
import com.youku.uikit.image.NetworkImageView;

/**
 * One planet on the join screen: avatar, name, fan count and its joined or selected mark.
 */
public class InviteItemViewHolder extends BaseItemHolder<InviteItem> {
    private NetworkImageView mAvatar;
    private TextView mName;
    private TextView mCount;
    private TextView mState;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.publish_invite_item, parent, false);
        mAvatar = (NetworkImageView) view.findViewById(R.id.niv_invite_avatar);
        mName = (TextView) view.findViewById(R.id.tv_invite_name);
        mCount = (TextView) view.findViewById(R.id.tv_invite_count);
        mState = (TextView) view.findViewById(R.id.tv_invite_state);
        return view;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, InviteItem item) {
        // The name and fan count get fixed suffixes, for example a count of 12 becomes "12位星民".
        mAvatar.setUrl(item.headPicUrl);
        mName.setText(item.name + "星球");
        mCount.setText(item.fansCount + "位星民");
        // Joined wins over selected: an item that is both joined and selected reads "已加入", and
        // only one not yet joined shows its selected or unselected text.
        mState.setText(item.joined ? "已加入" : item.selected ? "已选择" : "选择");
        // The selected state follows the selected flag even on a joined row.
        mState.setSelected(item.selected);
    }
}
