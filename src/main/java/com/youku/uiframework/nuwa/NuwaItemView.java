package com.youku.uiframework.nuwa;

/**
 * A BaseItemHolder for items of type T.
 */
public abstract class NuwaItemView<T> extends BaseItemHolder<T> {
}
