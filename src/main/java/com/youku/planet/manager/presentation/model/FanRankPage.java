package com.youku.planet.manager.presentation.model;

import com.youku.planet.postpublish.publish.permission.model.PermissionModel;

import java.util.List;

/**
 * count is stored separately and can differ from getMemberTotal. subtitle is public and starts as
 * "".
 */
public final class FanRankPage {
	public String subtitle = "";
	private List<FanRankGroup> groups;
	private PermissionModel reply;
	private FanGroupHeader header;
	private String title;
	private int count;

	/**
	 * A null groups list gives 0, and groups whose members are null add 0. Groups of 2, null and 5
	 * give 7. A null entry inside groups throws.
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

	public final PermissionModel getReply() {
		return this.reply;
	}

	public final String getTitle() {
		return this.title;
	}

	public final List<FanRankGroup> getGroups() {
		return this.groups;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setGroups(List<FanRankGroup> list) {
		this.groups = list;
	}

	public final void setTitle(String str) {
		this.title = str;
	}

	public final void setReply(PermissionModel permissionModel) {
		this.reply = permissionModel;
	}

	public final void setHeader(FanGroupHeader fanGroupHeader) {
		this.header = fanGroupHeader;
	}

	public final int getCount() {
		return this.count;
	}
}
