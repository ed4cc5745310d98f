package com.youku.planet.manager.presentation.model;

import java.util.List;

/**
 * names and ids are separate lists. Nothing here keeps their sizes or order in step.
 */
public final class SelectionData {
	private List<String> names;
	private List<Integer> ids;

	public final List<String> getNames() {
		return this.names;
	}

	public final void setNames(List<String> list) {
		this.names = list;
	}

	public final List<Integer> getIds() {
		return this.ids;
	}

	public final void setIds(List<Integer> list) {
		this.ids = list;
	}
}
