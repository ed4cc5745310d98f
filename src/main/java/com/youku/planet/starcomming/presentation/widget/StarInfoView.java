/*
 * A header bound from a StarCommentVO. bindView sets the avatar, a name line of nickName with
 * starName in brackets, the content line and the button label. The caller gets the button through
 * getAddView to attach its own handler. It reads the bound StarCommentVO back from the button's
 * tag under R.id.star_info_add, and that VO's joined flag tells which action the tap means.
 */
package com.youku.planet.starcomming.presentation.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.starcomming.presentation.vo.StarCommentVO;
import com.youku.uikit.image.NetworkImageView;

/**
 * The star's header: avatar, names, the event, and the button that joins its fandom or, once
 * joined, opens it. The button carries the data under its own id.
 */
public class StarInfoView extends LinearLayout {
    private final NetworkImageView mAvatar;
    private final TextView mName;
    private final TextView mContent;
    private final TextView mAdd;

    public StarInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.star_info_view, this, true);
        mAvatar = (NetworkImageView) findViewById(R.id.star_info_avatar);
        mName = (TextView) findViewById(R.id.star_info_name);
        mContent = (TextView) findViewById(R.id.star_info_content);
        mAdd = (TextView) findViewById(R.id.star_info_add);
    }

    public View getAddView() {
        return mAdd;
    }

    public void bindView(StarCommentVO data) {
        mAvatar.setUrl(data.headUrl);
        mName.setText(data.nickName + "（" + data.starName + "）");
        mContent.setText(data.fandomName + "星驾到：" + data.content);
        // When joined is true the button shows star_info_enter, otherwise star_info_join.
        mAdd.setText(data.joined ? R.string.star_info_enter : R.string.star_info_join);
        mAdd.setTag(R.id.star_info_add, data);
    }
}
