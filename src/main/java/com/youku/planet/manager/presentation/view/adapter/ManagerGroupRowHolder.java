/*
 * Binds the three non-group rows of the manager groups page onto the shared user row, choosing the
 * layout by the item's type: a viewer header, a pending count, or anything else as the rules link.
 */
package com.youku.planet.manager.presentation.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.FanGroupHeader;
import com.youku.planet.manager.presentation.model.RankedFanItem;

/**
 * The plain rows of the manager groups page: the viewer (with apply-for-master or retire), the
 * pending applications count, and the rules link. A click reports the row's item as tag.
 */
public class ManagerGroupRowHolder extends UserRowHolder<Object> {

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The whole row gets the listener as well as the action button, so any part of these rows
        // is clickable.
        super.setOnClickListener(listener);
        getItemView().setOnClickListener(listener);
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, Object item) {
        // The tag is set before branching, so the action button reports the item whatever its
        // type.
        mAction.setTag(item);
        boolean header = item instanceof FanGroupHeader;
        mAvatar.setVisibility(header ? View.VISIBLE : View.GONE);
        mInfo.setVisibility(header ? View.VISIBLE : View.GONE);
        // Hidden on every bind and shown again only for a header whose permission allows retiring
        // or applying, so a recycled row never keeps a stale button.
        mAction.setVisibility(View.GONE);
        if (header) {
            FanGroupHeader row = (FanGroupHeader) item;
            mAvatar.setUrl(row.viewer.getHeadPicUrl());
            mName.setText(row.viewer.getNickName());
            mInfo.setText(convertView.getResources().getString(R.string.fandom_manager_joined_days, row.joinedDays));
            if (row.permission != null && (row.permission.canRetireManager() || row.permission.canApplyManager())) {
                mAction.setVisibility(View.VISIBLE);
                // Retire wins when both are allowed.
                mAction.setText(row.permission.canRetireManager() ? R.string.fandom_manager_retire : R.string.fandom_manager_apply_master);
            }
        } else if (item instanceof RankedFanItem) {
            mName.setText(convertView.getResources().getString(R.string.fandom_manager_pending_count, ((RankedFanItem) item).pendingCount));
        } else {
            // Any item that is neither a header nor a pending count is shown as the rules row.
            mName.setText(R.string.fandom_manager_rule);
        }
    }
}
