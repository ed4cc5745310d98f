/*
 * Shows the shared two-button confirmation dialog on a fragment, with OK and cancel labels from
 * resources and the caller's callback.
 */
package com.youku.planet.manager.util;

import android.support.v4.app.Fragment;

import com.youku.planet.community.R;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;

/**
 * The confirm / cancel question of the fan-management screens.
 */
public final class ConfirmDialogHelper {
    private ConfirmDialogHelper() {
    }

    public static void show(Fragment fragment, boolean showTitle, String title, String message,
                            ChoiceConfig.ButtonCallback callback) {
        // With showTitle false, the title argument is not passed on. The labels are read through
        // the fragment's resources, so the fragment must be attached when this runs.
        ChoiceConfig config = ChoiceConfig.create(showTitle ? title : "", message,
                true, fragment.getString(R.string.fandom_confirm_ok),
                true, fragment.getString(R.string.fandom_confirm_cancel), callback);
        ChoiceDialog.newInstance(config).showDialog(fragment);
    }
}
