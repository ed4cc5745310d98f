package com.youku.uiframework.nuwa;

/**
 * A BaseItemHolder that takes its data as an Object.
 */
public abstract class ItemViewBinder extends BaseItemHolder<Object> {
}
