package com.youku.uikit.adapter;

/**
 * An item shown by a {@link BaseHolderView}.
 */
public interface IAdapterData {
}
