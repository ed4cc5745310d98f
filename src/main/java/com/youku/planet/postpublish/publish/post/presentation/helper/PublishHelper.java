/*
 * Writes editor draft JSON to a file and reports the result in a toast, and builds bottom popup
 * menus from plain strings. Both methods are static and keep no state between calls.
 */
package com.youku.planet.postpublish.publish.post.presentation.helper;

import android.support.v4.app.Fragment;

import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupDialogBuilder;
import com.youku.uikit.dialog.popup.PopupItem;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Saving a draft of the editor, and its choice menus.
 */
public final class PublishHelper {
    private PublishHelper() {
    }

    /**
     * The write result only picks which toast text is shown; when showMessage is false a failed
     * write goes unreported and nothing is returned to the caller.
     */
    public static void saveDraft(String json, String path, boolean showMessage) {
        boolean saved = FileUtils.writeFile(json, path);
        if (showMessage) {
            ToastHelper.show(saved ? "已保存到草稿箱" : "草稿保存失败");
        }
    }

    /**
     * A bottom menu of the given texts; the listener hears the picked position.
     */
    public static void showSelectDialog(Fragment fragment, String title, List<String> texts,
                                        OnSelectListener listener, String tag) {
        // Each text becomes one item in list order, so a picked position indexes the texts list;
        // an empty list gives a menu with no items.
        List<IPopupAdapterData> items = new ArrayList<>();
        for (String text : texts) {
            items.add(new PopupItem(text));
        }
        PopupDialogBuilder builder = new PopupDialogBuilder().setTitle(title).setItems(items)
                .setStyle(PopupDialogBuilder.STYLE_BOTTOM);
        PopupDialog dialog = PopupDialog.getInstance(builder);
        dialog.setOnSelectListener(listener);
        // The tag names the dialog in the fragment's manager, so the fragment needs a fragment
        // manager at this point and should be attached.
        dialog.show(fragment.getFragmentManager(), tag);
    }
}
