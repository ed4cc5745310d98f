/*
 * Wraps one int fixed at construction. With no setter, the value cannot change afterwards.
 */
package com.youku.planet.manager.presentation.model;

public class ValueHolder {
	private int value = 0;

	public ValueHolder(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
