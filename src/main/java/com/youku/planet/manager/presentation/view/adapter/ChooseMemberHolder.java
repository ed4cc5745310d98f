/*
 * Extends the member row with a visible selection icon and dims members that cannot be selected.
 */
package com.youku.planet.manager.presentation.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.ProfileState;

/**
 * A member row of the picker, with its selection mark; members that cannot be chosen are dimmed.
 */
public class ChooseMemberHolder extends MemberItemHolder {

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, ProfileState state) {
        // The parent binds avatar, level, name and marks first; this class only adds the choice
        // state on top.
        super.onBindView(position, convertView, parent, state);
        mChoose.setVisibility(View.VISIBLE);
        mChoose.setText(state.isSelected() ? R.string.icon_quanju_xuanzhong : R.string.icon_quanju_xuanquan);
        // Alpha is set on every bind, so a recycled row that was dimmed returns to full opacity
        // when its new member is selectable.
        convertView.setAlpha(state.isSelectable() ? 1f : 0.4f);
    }
}
