/*
 * Binds one pending application to the shared user row: the name line names the applicant and the
 * group, and the info line gives the application and expiry times.
 */
package com.youku.planet.manager.presentation.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.FanEntry;

import java.text.SimpleDateFormat;

/**
 * A pending manager application: the applicant, the group applied for, when it was made and when
 * it expires. A click anywhere opens it.
 */
public class PendingApproveItemHolder extends UserRowHolder<FanEntry> {

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Does not call super, so only the row view gets the listener; the action button, hidden
        // on bind, receives none.
        getItemView().setOnClickListener(listener);
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, FanEntry entry) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        mAvatar.setUrl(entry.getApplicant().getHeadPicUrl());
        mName.setText(convertView.getResources().getString(R.string.fandom_apply_for,
                entry.getApplicant().getNickName(), entry.getManagerGroupName()));
        // Both times use the same minute-precision formatter.
        mInfo.setText(convertView.getResources().getString(R.string.fandom_apply_time,
                format.format(entry.getApplyAt()), format.format(entry.getExpireAt())));
        mAction.setVisibility(View.GONE);
    }
}
