package com.youku.planet.manager.presentation.model;

import java.util.List;

/**
 * names and values are separate lists. Nothing here keeps their sizes or order in step.
 */
public final class SelectionData {
	private List<String> names;
	private List<Integer> values;

	public final List<String> getNames() {
		return this.names;
	}

	public final void setNames(List<String> list) {
		this.names = list;
	}

	public final List<Integer> getValues() {
		return this.values;
	}

	public final void setValues(List<Integer> list) {
		this.values = list;
	}
}
