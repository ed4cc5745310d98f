/*
 * Callbacks through which an add-members request reports success or failure, plus short messages,
 * to its screen.
 */
package com.youku.planet.manager.presentation.view.port;

/**
 * A screen that adds chosen users to a fandom list.
 */
public interface IFansMemberManageView {
    void onAddError();

    void onAddSuccess();

    void showToast(int message);
}
