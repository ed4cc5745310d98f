package com.ali.music.multiimageselector.utils;

/**
 * A view that {@link DisplayPresenter} shows and hides.
 */
public interface DisplayView extends com.youku.uikit.image.DisplayView {
}
