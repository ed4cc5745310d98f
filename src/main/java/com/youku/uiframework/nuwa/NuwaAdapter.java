package com.youku.uiframework.nuwa;

/**
 * The MultiTypeAdapter of the page lists.
 */
public class NuwaAdapter<T> extends MultiTypeAdapter<T> {
}
