/*
 * Fills the shared user row for one blacklisted user; the info line is hidden and the action
 * button is labelled for removal.
 */
package com.youku.planet.manager.presentation.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.UserHomeInfo;

/**
 * A blacklisted user with the button that removes them (its tag is the row's user).
 */
public class BlacklistItemHolder extends UserRowHolder<UserHomeInfo> {

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, UserHomeInfo user) {
        mAvatar.setUrl(user.getAvatarUrl());
        mName.setText(user.getNickname());
        mInfo.setVisibility(View.GONE);
        mAction.setText(R.string.planet_fandom_blacklist_remove);
        // The fragment's click listener reads this tag back to get the uid it removes.
        mAction.setTag(user);
    }
}
