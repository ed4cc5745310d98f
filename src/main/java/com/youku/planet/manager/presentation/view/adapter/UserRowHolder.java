/*
 * Shared base for the fan-management list rows: it inflates one row layout and keeps its four
 * views for subclasses to bind; clicks go to the action button by default.
 */
package com.youku.planet.manager.presentation.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.uiframework.nuwa.BaseItemHolder;
import com.youku.uikit.image.NetworkImageView;

/**
 * A user row of the fan-management lists: avatar, name, a line of info and an action button, which
 * gets the item click listener.
 */
public abstract class UserRowHolder<T> extends BaseItemHolder<T> {
    /**
     * Protected so subclasses can fill these in onBindView after onCreateView has found them.
     */
    protected NetworkImageView mAvatar;
    protected TextView mName;
    protected TextView mInfo;
    protected TextView mAction;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fandom_user_row, parent, false);
        mAvatar = (NetworkImageView) view.findViewById(R.id.iv_avatar);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mInfo = (TextView) view.findViewById(R.id.tv_info);
        // The action button is the view with id tv_permit_talk; the manager groups page checks
        // this id to recognise button clicks.
        mAction = (TextView) view.findViewById(R.id.tv_permit_talk);
        return view;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Subclasses that want whole-row clicks override this; the row view itself gets no
        // listener here.
        mAction.setOnClickListener(listener);
    }
}
