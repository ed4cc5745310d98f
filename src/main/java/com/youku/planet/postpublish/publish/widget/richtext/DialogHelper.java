/*
 * Thin helpers over the shared dialogs. showConfirmDialog passes its arguments to
 * ConfirmDialogHelper unchanged. showPicker builds a PopupDialog from a VoteFormData's texts and
 * ids and reports one outcome per showing: onPick when a row is selected, or onCancel when the
 * dialog closes without a selection.
 */
package com.youku.planet.postpublish.publish.widget.richtext;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.youku.planet.manager.util.ConfirmDialogHelper;
import com.youku.planet.postpublish.publish.vote.model.VoteFormData;
import com.youku.uiframework.BaseFragment;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupDialogBuilder;
import com.youku.uikit.dialog.popup.PopupItem;
import com.youku.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The confirm dialog and the option picker of the management menus.
 */
public final class DialogHelper {

    public static void showConfirmDialog(BaseFragment fragment, boolean showTitle, String title, String message,
                                         ChoiceConfig.ButtonCallback callback) {
        ConfirmDialogHelper.show(fragment, showTitle, title, message, callback);
    }

    /**
     * Lists the options' texts under the title; a pick hands on the option's id, closing without
     * one calls onCancel. False when there is nothing to pick from.
     */
    public static boolean showPicker(FragmentManager manager, VoteFormData data, int titleRes,
                                     final Action1<Integer> onPick, final Action0 onCancel) {
        List<String> texts = data.getTextList();
        List<Integer> ids = data.getOptionIdList();
        // In these cases no dialog is shown and neither callback ever runs.
        if (texts == null || ids == null || texts.isEmpty()) {
            return false;
        }
        List<IPopupAdapterData> items = new ArrayList<>();
        // Texts and ids are paired by index, so ids needs an entry for every text, and extra ids
        // are ignored. For texts ["A", "B"] and ids [7, 9], picking "B" calls onPick with 9.
        for (int i = 0; i < texts.size(); i++) {
            items.add(new PopupItem(texts.get(i), ids.get(i)));
        }
        // A one-element array, because the anonymous listeners cannot assign a local. It is set
        // before onPick runs, so the dismissal that follows a pick does not also call onCancel.
        final boolean[] picked = new boolean[1];
        PopupDialogBuilder config = new PopupDialogBuilder();
        config.setItems(items);
        // The title is resolved through the application context, so no fragment or activity is
        // needed for it.
        config.setTitle(AppContextHolder.getContext().getString(titleRes));
        config.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(View view, IPopupAdapterData item, int position) {
                picked[0] = true;
                onPick.call(((PopupItem) item).getId());
            }
        });
        PopupDialog dialog = PopupDialog.getInstance(config);
        dialog.setDialogOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!picked[0]) {
                    onCancel.call();
                }
            }
        });
        dialog.show(manager, "picker");
        return true;
    }
}
