/*
 * Shows a fandom's manager groups in a paged list. One adapter renders the header, pending, rules
 * and group items, and this fragment is the click listener for every row, button and member cell.
 * onClick tells clicks apart by the view's tag and id and hands them to the presenter with an
 * action code. The presenter calls back through the render methods, which work on the group holder
 * carried in the view's tag_view_holder tag.
 */
package com.youku.planet.manager.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.FanGroupHeader;
import com.youku.planet.manager.presentation.model.FanRankGroup;
import com.youku.planet.manager.presentation.model.LabeledFanItem;
import com.youku.planet.manager.presentation.model.RankedFanItem;
import com.youku.planet.manager.presentation.presenter.ManagerGroupListPresenter;
import com.youku.planet.manager.presentation.view.adapter.ManagerGroupRowHolder;
import com.youku.planet.manager.presentation.view.adapter.holder.ManagerGroupViewHolder;
import com.youku.planet.manager.presentation.view.port.IManagerGroupListView;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.uiframework.ActionBarLayoutActivity;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;

/**
 * The manager groups of a fandom (param id): the viewer, the pending applications, each group with
 * its members, and the rules. Adding members through the picker reloads the page.
 */
public class ManagerGroupListFragment extends PagingRecyclerViewFragment<IManagerGroupListView>
        implements IManagerGroupListView, View.OnClickListener {
    private ManagerGroupListPresenter mPresenter;
    private NuwaAdapter mAdapter;

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        mAdapter = new NuwaAdapter();
        // The three plain row types share one holder, which picks its layout by the item's type.
        mAdapter.register(FanGroupHeader.class, ManagerGroupRowHolder.class);
        mAdapter.register(RankedFanItem.class, ManagerGroupRowHolder.class);
        mAdapter.register(LabeledFanItem.class, ManagerGroupRowHolder.class);
        mAdapter.register(FanRankGroup.class, ManagerGroupViewHolder.class);
        mAdapter.setOnItemClickListener(this);
        registerPageLifecycle(mAdapter);
        return mAdapter;
    }

    @Override
    protected PagingPresenter<IManagerGroupListView> onCreatePresenter() {
        mPresenter = new ManagerGroupListPresenter(this, getParams().getLong("id", 0));
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        // Row and button clicks carry their item as tag. Group cells carry a member or the add
        // sentinel, and group buttons carry none, so the holder tag is read alongside.
        Object item = v.getTag();
        ManagerGroupViewHolder holder = (ManagerGroupViewHolder) v.getTag(R.id.tag_view_holder);
        if (item instanceof FanGroupHeader) {
            // Header rows also take whole-row clicks; only the action button, tv_permit_talk, acts
            // on them.
            if (v.getId() != R.id.tv_permit_talk) {
                return;
            }
            FanGroupHeader header = (FanGroupHeader) item;
            // The header's button shows retire when it is allowed, so this branch matches the
            // label that was shown.
            if (header.permission.canRetireManager()) {
                mPresenter.retireManager(header.viewer, 21);
            } else {
                mPresenter.dispatchClickAction(null, 10);
            }
        } else if (item instanceof RankedFanItem) {
            mPresenter.trackPendingApproveView();
        } else if (item instanceof LabeledFanItem) {
            new NavRequest.NavBuilder().fromUrl(((LabeledFanItem) item).ruleUrl).build().navigate();
        } else if (v.getId() == R.id.manager_add) {
            mPresenter.dispatchClickAction(holder, 32);
        } else if (item instanceof FansDetailModel) {
            // Member clicks outside recall mode are ignored.
            if (holder.isRecalling()) {
                mPresenter.recallMember(v, holder.getGroup(), (FansDetailModel) item);
            }
        } else if (holder != null) {
            // The clicks left come from a group's apply or recall button; the recall button sends
            // a different code depending on whether recall mode is on.
            mPresenter.dispatchClickAction(holder, v.getId() == R.id.manager_apply ? 20 : holder.isRecalling() ? 31 : 30);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 20 reloads the page.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            mPresenter.reload();
        }
    }

    @Override
    public void updateTitle(int count) {
        getCurrentActivity().setTitle(getString(R.string.fandom_manager_group_page_title),
                getString(R.string.planet_fandom_forbid_list_title_count, count));
    }

    @Override
    public void renderMemberGridViewAfterRecall(View view) {
        ((ManagerGroupViewHolder) view.getTag(R.id.tag_view_holder)).bindMembers();
    }

    @Override
    public void renderRecallManagerView(ManagerGroupViewHolder holder) {
        holder.setRecalling(true);
    }

    @Override
    public void renderCancelRecallManagerView(ManagerGroupViewHolder holder) {
        holder.setRecalling(false);
    }

    @Override
    public ActionBarLayoutActivity getCurrentActivity() {
        return (ActionBarLayoutActivity) getActivity();
    }

    @Override
    public void refresh() {
        // Group holders redraw their own members; this rebinds every row from the adapter data.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }
}
