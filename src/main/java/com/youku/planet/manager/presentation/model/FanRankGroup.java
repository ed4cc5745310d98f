package com.youku.planet.manager.presentation.model;

import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;

import java.util.List;

/**
 * expanded and loaded start false and change only through their setters. Setting members does not
 * mark the group loaded.
 */
public class FanRankGroup {
    private int rank;
    private long fanId;
    private PermissionModel reply;
    private FansDetailModel detail;
    private String header;
    private List<FansDetailModel> members;
    private boolean expanded;
    private boolean loaded;

    public FanRankGroup() {
    }

    public final int getRank() {
        return this.rank;
    }

    public final long getFanId() {
        return this.fanId;
    }

    public final PermissionModel getReply() {
        return this.reply;
    }

    public final FansDetailModel getDetail() {
        return this.detail;
    }

    public final String getHeader() {
        return this.header;
    }

    public final List<FansDetailModel> getMembers() {
        return this.members;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setFanId(long fanId) {
        this.fanId = fanId;
    }

    public final void setReply(PermissionModel permissionModel) {
        this.reply = permissionModel;
    }

    public final void setDetail(FansDetailModel fansDetailModel) {
        this.detail = fansDetailModel;
    }

    public final void setHeader(String str) {
        this.header = str;
    }

    public final void setMembers(List<FansDetailModel> list) {
        this.members = list;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * A null list counts as 0, so callers need no null check. Three members give 3.
     */
    public final int getMemberCount() {
        return this.members != null ? this.members.size() : 0;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }
}
