/*
 * Top-level data for a fan group ranking page: the FanRankGroup list, a header, a permission, a
 * rule url, a pending-approval count and masterApplyUrl. The member total is derived from the
 * groups each time it is asked for.
 */
package com.youku.planet.manager.presentation.model;

import com.youku.planet.postpublish.publish.permission.model.PermissionModel;

import java.util.List;

/**
 * masterApplyUrl is public and starts as "".
 */
public final class FanRankPage {
	public String masterApplyUrl = "";
	private List<FanRankGroup> groups;
	private PermissionModel permission;
	private FanGroupHeader header;
	private String ruleUrl;
	private int pendingApproveCount;

	/**
	 * Adds getMemberCount of every group on each call. Null groups give 0, and groups holding 3
	 * and 5 members give 8. A null element inside the list would throw a NullPointerException.
	 */
	public final int getMemberTotal() {
		int total = 0;
		if (this.groups != null) {
			for (FanRankGroup item : this.groups) {
				total += item.getMemberCount();
			}
		}
		return total;
	}

	public final FanGroupHeader getHeader() {
		return this.header;
	}

	public final PermissionModel getPermission() {
		return this.permission;
	}

	public final String getRuleUrl() {
		return this.ruleUrl;
	}

	public final List<FanRankGroup> getGroups() {
		return this.groups;
	}

	public final void setPendingApproveCount(int pendingApproveCount) {
		this.pendingApproveCount = pendingApproveCount;
	}

	public final void setGroups(List<FanRankGroup> list) {
		this.groups = list;
	}

	public final void setRuleUrl(String str) {
		this.ruleUrl = str;
	}

	public final void setPermission(PermissionModel permissionModel) {
		this.permission = permissionModel;
	}

	public final void setHeader(FanGroupHeader fanGroupHeader) {
		this.header = fanGroupHeader;
	}

	public final int getPendingApproveCount() {
		return this.pendingApproveCount;
	}
}
