/*
 * Binds a fandom member's avatar, level icon and nickname, and builds one text line of status
 * marks; subclasses reuse the choice view it finds.
 */
package com.youku.planet.manager.presentation.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.ProfileState;
import com.youku.uiframework.nuwa.BaseItemHolder;
import com.youku.uikit.image.NetworkImageView;

/**
 * A fandom member: avatar, nickname, level badge, the manager tick and the mute / blacklist marks.
 */
public class MemberItemHolder extends BaseItemHolder<ProfileState> {
    private NetworkImageView mAvatar;
    private NetworkImageView mLevel;
    private TextView mName;
    private TextView mMarks;
    /**
     * Protected so the picker subclass can show the selection icon; this class never sets it.
     */
    protected TextView mChoose;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fandom_member_item, parent, false);
        mAvatar = (NetworkImageView) view.findViewById(R.id.iv_avatar);
        mLevel = (NetworkImageView) view.findViewById(R.id.iv_level);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mMarks = (TextView) view.findViewById(R.id.tv_marks);
        mChoose = (TextView) view.findViewById(R.id.choose_state);
        return view;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, ProfileState state) {
        mAvatar.setUrl(state.getAvatarUrl());
        mLevel.setUrl(state.getLevelIconUrl());
        mName.setText(state.getNickname());
        // Marks are joined with spaces in a fixed order: medal title, mute, blacklist.
        StringBuilder marks = new StringBuilder();
        // The medal title shows only for managers whose medal and title are both present.
        if (state.isManager() && state.getMedal() != null && state.getMedal().getTitle() != null) {
            marks.append(state.getMedal().getTitle()).append(' ');
        }
        if (state.isShutup()) {
            marks.append(convertView.getResources().getString(R.string.fandom_member_shutup)).append(' ');
        }
        if (state.isBlocked()) {
            marks.append(convertView.getResources().getString(R.string.fandom_member_black));
        }
        // Trimming drops the trailing space. A manager with medal title "A" and nothing else gets
        // "A"; a member with no marks gets an empty line.
        mMarks.setText(marks.toString().trim());
    }
}
