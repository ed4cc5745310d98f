/*
 * The one callback GotoFloorPresenter needs: show a toast by string resource id.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.view;

/**
 * Told when the floor asked for cannot be opened.
 */
public interface IJumpFloorView {
    void showToast(int id);
}
