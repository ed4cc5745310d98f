/*
 * Binds one muted user's record to the shared user row, building the info line from the operator's
 * name and the mute end time.
 */
package com.youku.planet.manager.presentation.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.SignInRecord;

import java.text.SimpleDateFormat;

/**
 * A muted user: avatar, nickname, who muted until when, and the button that lifts the mute (its tag
 * is the row's record).
 */
public class ForbidTalkItemHolder extends UserRowHolder<SignInRecord> {

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, SignInRecord record) {
        mAvatar.setUrl(record.getAvatarUrl());
        mName.setText(record.getNickname());
        // Minute precision in year.month.day hour:minute order, with a new formatter made on each
        // bind.
        String until = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(record.getMutedUntil());
        mInfo.setText(convertView.getResources().getString(R.string.planet_fandom_forbid_info,
                record.getOperatorName() == null ? "" : record.getOperatorName(), until));
        // The tag tells the click listener which record's mute to lift.
        mAction.setTag(record);
    }
}
