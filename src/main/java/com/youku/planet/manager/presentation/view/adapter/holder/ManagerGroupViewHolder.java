/*
 * Renders one manager group as a title, apply and recall buttons, and a row of member cells
 * rebuilt on every bind. The holder keeps the bound group and a recalling flag, and setRecalling
 * and bindMembers redraw the cells from them, so onBindView must have run first. Every clickable
 * view is tagged with this holder so the page's single click listener can get back to the group
 * and mode; member cells also carry their member.
 */
package com.youku.planet.manager.presentation.view.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.FanRankGroup;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.uiframework.nuwa.BaseItemHolder;

import java.util.List;

/**
 * A manager group: its name and size, the apply button, and its members. A viewer who is master
 * gets an add cell while the group has room and can switch to recalling, where a member
 * click recalls the member. Every clickable view carries this holder under tag_view_holder; member
 * cells carry their member as tag.
 */
public class ManagerGroupViewHolder extends BaseItemHolder<FanRankGroup> {
    /** The trailing add cell of a group's member list. */
    static final FansDetailModel ADD_ITEM = new FansDetailModel();

    private TextView mTitle;
    private TextView mApply;
    private TextView mRecall;
    private LinearLayout mMembers;
    /**
     * Kept so that cells created later in bindMembers get the same listener as the buttons.
     */
    private View.OnClickListener mListener;
    private FanRankGroup mGroup;
    /**
     * True while member clicks recall; it hides the add cell and marks names with a cross.
     */
    private boolean mRecalling;

    /**
     * Reports whether the list currently holds the add sentinel, found with contains.
     */
    public static boolean hasAddItem(List<FansDetailModel> members) {
        return members != null && members.contains(ADD_ITEM);
    }

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fandom_manager_group_item, parent, false);
        mTitle = (TextView) view.findViewById(R.id.tv_name);
        mApply = (TextView) view.findViewById(R.id.manager_apply);
        mRecall = (TextView) view.findViewById(R.id.manager_recall);
        mMembers = (LinearLayout) view.findViewById(R.id.manager_group_members);
        // Both buttons carry this holder, so a click can find its group and mode.
        mApply.setTag(R.id.tag_view_holder, this);
        mRecall.setTag(R.id.tag_view_holder, this);
        return view;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
        mApply.setOnClickListener(listener);
        mRecall.setOnClickListener(listener);
    }

    public FanRankGroup getGroup() {
        return mGroup;
    }

    public boolean isRecalling() {
        return mRecalling;
    }

    public void setRecalling(boolean recalling) {
        mRecalling = recalling;
        bindMembers();
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, FanRankGroup group) {
        mGroup = group;
        // Apply shows only when a permission exists and allows applying; recall shows only for a
        // master viewer.
        mApply.setVisibility(group.getPermission() != null && group.getPermission().canApplyManager() ? View.VISIBLE : View.GONE);
        mRecall.setVisibility(group.viewerIsMaster() ? View.VISIBLE : View.GONE);
        bindMembers();
    }

    /**
     * Draws the member cells again, e.g. after a recall.
     */
    public void bindMembers() {
        // The list from the group is edited in place below: the sentinel is removed and may be
        // added back.
        List<FansDetailModel> members = mGroup.getMembers();
        // Removing first keeps the title's count to real members and stops sentinels piling up
        // over rebinds.
        members.remove(ADD_ITEM);
        mTitle.setText(mTitle.getResources().getString(R.string.fandom_manager_group_title,
                mGroup.getName(), members.size(), mGroup.getMaxMemberCount()));
        // Example: with a maximum of 5 and 3 members, the title counts 3 and an add cell is
        // appended; with 5 members, or while recalling, there is no add cell.
        if (mGroup.viewerIsMaster() && !mRecalling && members.size() < mGroup.getMaxMemberCount()) {
            members.add(ADD_ITEM);
        }
        mRecall.setText(mRecalling ? R.string.fandom_manager_recall_done : R.string.fandom_manager_recall);
        // Cells are rebuilt from scratch each time, so the master and members never appear twice.
        mMembers.removeAllViews();
        // The master cell is passed a null member, so it gets no id, tag or listener and cannot be
        // clicked.
        if (mGroup.hasMaster() && mGroup.getMaster() != null) {
            addCell(null, mTitle.getResources().getString(R.string.fandom_manager_master, mGroup.getMaster().getNickName()));
        }
        for (FansDetailModel member : members) {
            // In recall mode each name gets " ×" to show that a click recalls it; the add cell
            // always shows "+".
            addCell(member, member == ADD_ITEM ? "+" : mRecalling ? member.getNickName() + " ×" : member.getNickName());
        }
    }

    private void addCell(FansDetailModel member, String text) {
        TextView cell = (TextView) LayoutInflater.from(mMembers.getContext())
                .inflate(R.layout.fandom_manager_member_cell, mMembers, false);
        cell.setText(text);
        if (member != null) {
            // The add cell gets manager_add so the page can tell it from member cells; the others
            // get NO_ID, overriding the layout's id.
            cell.setId(member == ADD_ITEM ? R.id.manager_add : View.NO_ID);
            cell.setTag(member);
            cell.setTag(R.id.tag_view_holder, this);
            // If setOnClickListener has not run yet, mListener is null and the cells take no
            // clicks.
            cell.setOnClickListener(mListener);
        }
        mMembers.addView(cell);
    }
}
