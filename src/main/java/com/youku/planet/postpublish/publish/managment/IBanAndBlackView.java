/*
 * What the management presenter needs from its screen: menu dialogs, the picker's data and type,
 * and toasts.
 */
package com.youku.planet.postpublish.publish.managment;

import com.youku.planet.postpublish.publish.vote.model.VoteFormData;

/**
 * The screen part that asks a manager to confirm a mute or blacklist action, or to pick a mute
 * duration or report reason.
 */
public interface IBanAndBlackView {
    void showMenuDiloag(int menuType, int titleRes, int msgRes);

    /**
     * ManagementPresenter always sets the data before calling showPicker.
     */
    void setConfig(VoteFormData formData);

    void showPicker(int type);

    void showToast(int contentRes);
}
