/*
 * Shows a fandom's manager groups as a single-page list and handles what a user can do on it:
 * applying to be master or manager, opening the member picker, recalling a member and retiring as
 * manager. loadPage fetches the whole group list, and the subscriber maps it into a FanRankPage
 * kept in managerGroupData and builds the rows. The click handlers and countMembers later read
 * that stored page, so they rely on a load having succeeded. Outcomes reach the user through
 * toasts, navigation, calls on the bound view, and a local broadcast after retirement.
 */
package com.youku.planet.manager.presentation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ali.music.common.h5.H5UrlManager;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.baseproject.utils.Logger;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.PlanetActivityManager;
import com.youku.planet.api.community.data.ManagerGroupListPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.community.R;
import com.youku.planet.manager.data.remote.ManagerServiceProvider;
import com.youku.planet.manager.domain.usecase.ManagerGroupUseCase;
import com.youku.planet.manager.presentation.mapper.ManagerGroupMapper;
import com.youku.planet.manager.presentation.model.FanGroupHeader;
import com.youku.planet.manager.presentation.model.FanRankGroup;
import com.youku.planet.manager.presentation.model.FanRankPage;
import com.youku.planet.manager.presentation.model.LabeledFanItem;
import com.youku.planet.manager.presentation.model.RankedFanItem;
import com.youku.planet.manager.presentation.view.adapter.holder.ManagerGroupViewHolder;
import com.youku.planet.manager.presentation.view.port.IManagerGroupListView;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.web.PlantWvWebActivity;
import com.youku.uiframework.paging.BasePagingPresenter;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ManagerGroupListPresenter extends BasePagingPresenter<IManagerGroupListView> {
    long fandomId;
    /**
     * Replaced by each successful load and null before the first one; countMembers,
     * dispatchClickAction and the recall handler all read it.
     */
    private FanRankPage managerGroupData;

    private final class ManagerGroupListSubscriber extends PlanetSubscriber {
        private ManagerGroupListPresenter presenter;

        private ManagerGroupListSubscriber() {
            this.presenter = ManagerGroupListPresenter.this;
        }

        @Override
        public final void onError(Throwable e) {
            super.onError(e);
            this.presenter.onPageError(e);
            // On failure the title count is set to zero, but only while a view is still attached.
            if (this.presenter.getView() != null) {
                this.presenter.getView().updateTitle(0);
            }
        }

        @Override
        public final void onNext(Object o) {
            ManagerGroupListPO vo = (ManagerGroupListPO) o;
            try {
                // The mapped page is stored before the rows are built, so click handlers work
                // against the same data the rows were built from.
                this.presenter.managerGroupData = ManagerGroupMapper.toManagerGroup(vo, this.presenter.fandomId);

                // Row order is: header (only when it has a viewer), pending row, groups, rule label.
                List entries = new ArrayList<>();

                if (this.presenter.managerGroupData.getHeader() != null && this.presenter.managerGroupData.getHeader().viewer != null) {
                    entries.add(this.presenter.managerGroupData.getHeader());
                }

                // The pending-approval row is added only when the page's permission allows
                // approving managers, and it carries the pending count.
                if (this.presenter.managerGroupData.getPermission().canApproveManager()) {
                    RankedFanItem rankedFanItem = new RankedFanItem();
                    rankedFanItem.pendingCount = this.presenter.managerGroupData.getPendingApproveCount();
                    entries.add(rankedFanItem);
                }

                if (CollectionUtils.isNotEmpty(this.presenter.managerGroupData.getGroups())) {
                    entries.addAll(this.presenter.managerGroupData.getGroups());
                }

                if (StringUtils.isNotBlank(this.presenter.managerGroupData.getRuleUrl())) {
                    LabeledFanItem labeledFanItem = new LabeledFanItem();
                    labeledFanItem.ruleUrl = this.presenter.managerGroupData.getRuleUrl();
                    entries.add(labeledFanItem);
                }

                // Total pages and current page are both passed as 1, so the list is reported to
                // the paging base as a single complete page.
                this.presenter.onPageLoaded(entries, 1, 1);
                this.presenter.getView().updateTitle(ManagerGroupListPresenter.this.countMembers());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d("ManagerGroupListPresenter", String.format("look manager group list, flush view error: %s", e));
                ToastHelper.show("flush manager group list view error");
            }
        }
    }

    public ManagerGroupListPresenter(IManagerGroupListView bindView, long fandomId) {
        super(bindView);
        this.fandomId = fandomId;
    }

    @Override
    protected final void loadPage(int page, boolean pullToRefresh) {
        // The page number is not used: every load requests the full group list for the fandom.
        execute(new ManagerGroupUseCase(ManagerServiceProvider.getInstance()).getManagerGroupList(this.fandomId), new ManagerGroupListSubscriber());
    }

    // Member total, plus one as soon as any group has a master or the viewer is its master.
    private int countMembers() {
        int memberCount = this.managerGroupData.getMemberTotal();
        // The bonus is added once, however many groups qualify. With a total of 12 and groups
        // [idle, with master], the result is 13; with no qualifying group it is 12.
        for (FanRankGroup rankGroup : this.managerGroupData.getGroups()) {
            // The loop returns at the first group whose master is the viewer or which has a
            // master, so the remaining groups are not checked.
            if (!rankGroup.viewerIsMaster() && !rankGroup.hasMaster()) {
                continue;
            }
            return memberCount + 1;
        }
        return memberCount;
    }

    /**
     * Opens the pending-approval list page with the fandom id as "id", adding an spm parameter
     * only when PageTracker builds a non-blank one.
     */
    public final void trackPendingApproveView() {
        long fandomId = this.fandomId;
        NavBuilder navBuilder = new NavBuilder().setPageName("fans_pending_approve_list");
        String spm = PageTracker.buildSpmId("0.0");
        if (StringUtils.isNotBlank(spm)) {
            navBuilder.addParameter("spm", spm);
        }
        navBuilder.addNumberParameter("id", Long.valueOf(fandomId)).build().navigate();
    }

    public final void recallMember(final View view, final FanRankGroup group, final FansDetailModel member) {
        // The recall request is identified by fandom id, group id and the member's user id.
        execute((new ManagerGroupUseCase(ManagerServiceProvider.getInstance())).recallMember(this.fandomId, group.getGroupId(),
                member.getUserId()), new PlanetSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastHelper.show(R.string.fandom_manager_please_retry);
                    }

                    @Override
                    public void onNext(Object obj) {
                        Boolean recallMemberResult = (Boolean) obj;
                        // A null or false result shows the same recalled toast as success but
                        // reloads the list from the server instead of editing it locally.
                        if (recallMemberResult == null || !recallMemberResult) {
                            ToastHelper.show(R.string.fandom_manager_member_recalled);
                            ManagerGroupListPresenter.this.reload();
                            return;
                        }
                        // On success the member is removed from the group's in-memory list first,
                        // so the grid redraw and the title count both see the member gone. The
                        // view's tag must hold a ManagerGroupViewHolder, whose recall mode is then
                        // cleared before the toast and refresh.
                        group.getMembers().remove(member);
                        ManagerGroupListPresenter.this.getView().renderMemberGridViewAfterRecall(view);
                        ManagerGroupListPresenter.this.getView().updateTitle(ManagerGroupListPresenter.this.countMembers());
                        ((ManagerGroupViewHolder) view.getTag(R.id.tag_view_holder)).setRecalling(false);
                        ToastHelper.show(R.string.fandom_manager_member_recalled);
                        ManagerGroupListPresenter.this.mBindView.refresh();
                    }
                });
    }

    /**
     * Action codes: 10 opens the master apply URL, 20 opens the apply-manager page, 30 and 31 show and
     * hide the recall view, 32 opens the member picker. Any other code is only logged.
     */
    public final void dispatchClickAction(ManagerGroupViewHolder viewHolder, int action) {
        String url;
        switch (action) {
            case 10:
                // Applying as master needs a loaded page whose header has a viewer. A viewer who
                // has not joined the fandom gets a join prompt. An owner application status of 1
                // shows a waiting toast. Otherwise masterApplyUrl is opened with a fixed spm
                // value.
                FanRankPage vo = this.managerGroupData;
                FanGroupHeader header = vo.getHeader();
                if (vo == null || header == null || header.viewer == null) {
                    return;
                }
                if (!header.viewer.isJoin()) {
                    ToastHelper.show(R.string.fandom_create_post_please_join_fandom);
                    return;
                } else if (header.viewer.getOwnerApplicationStatus() == 1) {
                    ToastHelper.show(R.string.fandom_apply_load_waiting);
                    return;
                } else {
                    url = vo.masterApplyUrl;
                    new NavBuilder().fromUrl(url).addParameter("spm", "a2h18.8263364.infos.3").build().navigate();
                    return;
                }
            case 20:
                FanRankGroup group = viewHolder.getGroup();
                // The viewer comes from the stored page's header, so this case also relies on a
                // loaded page with a header.
                FansDetailModel detail = this.managerGroupData.getHeader().viewer;
                long fandomId = this.fandomId;
                if (detail == null) {
                    return;
                }
                if (!detail.isJoin()) {
                    ToastHelper.show(R.string.fandom_create_post_please_join_fandom);
                    return;
                } else if (detail.getLevel() < 6) {
                    ToastHelper.show(R.string.fandom_apply_manager_level_less);
                    return;
                } else {
                    // The fandom id and group id fill the %d slots and the group name fills %s.
                    url = String.format(H5UrlManager.getApplyManagerUrl() + "?id=%d&gid=%d&name=%s", new Object[]{Long.valueOf(fandomId), Long.valueOf(group.getGroupId()), group.getName()});
                    // This URL is opened without an spm parameter, unlike the master apply case.
                    new NavBuilder().fromUrl(url).build().navigate();
                    return;
                }
            case 30:
                getView().renderRecallManagerView(viewHolder);
                return;
            case 31:
                getView().renderCancelRecallManagerView(viewHolder);
                return;
            case 32:
                FanRankGroup group2 = viewHolder.getGroup();
                int memberCount = 0;
                // The members list may end with an "add" item used by the grid, which is why the
                // count below can be one less than the list size.
                List<FansDetailModel> oldMembers = group2.getMembers();
                if (oldMembers != null) {
                    // The trailing "add" item is not a member.
                    if (ManagerGroupViewHolder.hasAddItem(oldMembers)) {
                        memberCount = oldMembers.size() - 1;
                    } else {
                        memberCount = oldMembers.size();
                    }
                }
                // With 4 members and a maximum of 4, the picker is not opened.
                if (memberCount >= group2.getMaxMemberCount()) {
                    ToastHelper.show(R.string.fandom_reach_member_limit);
                    return;
                }
                // The picker opens for a result with request code 20. The maximum member count is
                // passed as the allowed count.
                new NavBuilder().setPageName("fans_community_member_list").addNumberParameter("page_type", Integer.valueOf(1)).addNumberParameter("type", Integer.valueOf(3)).addNumberParameter("id", Long.valueOf(this.fandomId)).addNumberParameter("id2", Long.valueOf(group2.getGroupId())).addNumberParameter("count", Integer.valueOf(group2.getMaxMemberCount())).addParameter("group_name", group2.getName()).fromActivity(getView().getCurrentActivity(), 20).build().navigate();
                return;
            default:
                // Codes not handled above only write a debug log line; nothing is shown to the
                // user.
                Logger.d("ManagerGroupListPresenter", "dispatchClickAction 饭可以不吃, 不能忘了接受命令");
                return;
        }
    }

    public final void retireManager(final FansDetailModel manager, int action) {
        // Only action 21 goes on to send a request; any other code returns without doing anything.
        switch (action) {
            case 21:
                break;
            default:
                return;
        }
        // The group id is read from the manager's mManageGroupVO, so that object must be set
        // before this call.
        execute(new ManagerGroupUseCase(ManagerServiceProvider.getInstance()).retireManager(this.fandomId, manager.mManageGroupVO.groupId), new PlanetSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastHelper.show(R.string.fandom_manager_please_retry);
                    }

                    @Override
                    public void onNext(final Object obj) {
                        // The emitted value is not inspected: any success sends a local
                        // "retire_manager_action" broadcast with the fandom id, finishes the
                        // previous activity when it is a PlantWvWebActivity, and then closes this
                        // view.
                        Intent intent = new Intent("retire_manager_action");
                        intent.putExtra("fandomId", ManagerGroupListPresenter.this.fandomId);

                        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);

                        Activity activity = PlanetActivityManager.getInstance().getPreviousActivity(ManagerGroupListPresenter.this.mBindView.getCurrentActivity());
                        if (activity != null && activity instanceof PlantWvWebActivity) {
                            activity.finish();
                        }
                        ManagerGroupListPresenter.this.mBindView.finishView();

                    }
                });
    }
}
