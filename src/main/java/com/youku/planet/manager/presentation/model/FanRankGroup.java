/*
 * Describes one ranked fan group: its id, name, permission, an optional master, a member list and
 * a member cap. getMemberCount derives the count from the list instead of storing it. FanRankPage
 * sums these counts across its groups.
 */
package com.youku.planet.manager.presentation.model;

import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;

import java.util.List;

/**
 * hasMaster and viewerIsMaster start false and change only through their setters.
 */
public class FanRankGroup {
    /**
     * maxMemberCount is stored on its own and nothing compares it with getMemberCount, so a
     * members list longer than the cap is kept as is.
     */
    private int maxMemberCount;
    private long groupId;
    private PermissionModel permission;
    private FansDetailModel master;
    private String name;
    private List<FansDetailModel> members;
    /**
     * hasMaster is a separate flag, not derived from master. master can be non-null while
     * hasMaster is false, and the reverse.
     */
    private boolean hasMaster;
    private boolean viewerIsMaster;

    public FanRankGroup() {
    }

    public final int getMaxMemberCount() {
        return this.maxMemberCount;
    }

    public final long getGroupId() {
        return this.groupId;
    }

    public final PermissionModel getPermission() {
        return this.permission;
    }

    public final FansDetailModel getMaster() {
        return this.master;
    }

    public final String getName() {
        return this.name;
    }

    public final List<FansDetailModel> getMembers() {
        return this.members;
    }

    public final void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public final void setPermission(PermissionModel permissionModel) {
        this.permission = permissionModel;
    }

    public final void setMaster(FansDetailModel fansDetailModel) {
        this.master = fansDetailModel;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setMembers(List<FansDetailModel> list) {
        this.members = list;
    }

    public final boolean hasMaster() {
        return this.hasMaster;
    }

    public final void setHasMaster(boolean hasMaster) {
        this.hasMaster = hasMaster;
    }

    public final int getMemberCount() {
        // A null list counts as 0 members; a list of 3 gives 3. The size is read on each call, so
        // later changes to the stored list show up here.
        return this.members != null ? this.members.size() : 0;
    }

    public final void setViewerIsMaster(boolean viewerIsMaster) {
        this.viewerIsMaster = viewerIsMaster;
    }

    public final boolean viewerIsMaster() {
        return this.viewerIsMaster;
    }
}
