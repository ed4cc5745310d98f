/*
 * A view that can be shown and hidden and can report its own visibility and its window's
 * visibility.
 */
package com.youku.uikit.image;

/**
 * A view that is told when it shows and when it hides; see {@link DisplayVisibilityPresenter}.
 */
public interface DisplayView {
    void show();

    void hide();

    int getWindowVisibility();

    int getVisibility();
}
