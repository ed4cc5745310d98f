package com.youku.uiframework.nuwa;

/**
 * A BaseItemHolder for items of type T.
 */
public abstract class NuwaBinder<T> extends BaseItemHolder<T> {
}
