/*
 * Shows a popup listing the given report reasons. When one is picked, it sends a ManagePostApi
 * request that reports the post in that fandom with the picked reason, and success shows a toast.
 * All requests run on one static RxExecutor shared by every call.
 */
package com.youku.planet.fandom.report;

import android.view.View;

import com.youku.planet.api.community.data.PostIdRO;
import com.youku.planet.api.community.definition.postservice.ManagePostApi;
import com.youku.planet.informservice.InformReason;
import com.youku.planet.postcard.utils.ApiSubscriber;
import com.youku.uiframework.BaseActivity;
import com.youku.uiframework.RxExecutor;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupDialogBuilder;
import com.youku.uikit.dialog.popup.PopupItem;
import com.youku.uikit.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the reason and reports a post with it.
 */
public final class InformReporter {
    private static final RxExecutor EXECUTOR = new RxExecutor();

    public static void report(BaseActivity activity, List<InformReason> reasons, final long fandomId, final long postId) {
        List<PopupItem> items = new ArrayList<>();
        // Each reason's id becomes the popup item's id, cast to int, so the chosen item can be
        // mapped back to its reason.
        for (InformReason reason : reasons) {
            items.add(new PopupItem(reason.name, (int) reason.id));
        }
        PopupDialogBuilder config = new PopupDialogBuilder();
        config.setItems(items);
        config.setTitle("举报原因");
        config.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(View view, IPopupAdapterData data, int position) {
                PostIdRO ro = new PostIdRO();
                ro.mId = postId;
                ro.mFandomId = fandomId;
                ro.mAction = 15;
                // The reason id comes from the selected PopupItem, while the post and fandom ids
                // are the ones captured when the popup opened.
                ro.mReasonId = ((PopupItem) data).getId();
                // Only onNext is overridden here, so a failed report shows no toast from this
                // code.
                EXECUTOR.execute(new ManagePostApi(ro).toObservable(), new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        ToastHelper.show("举报成功");
                    }
                });
            }
        });
        // The popup is shown through the activity's support fragment manager under the tag inform.
        PopupDialog.getInstance(config).show(activity.getSupportFragmentManager(), "inform");
    }
}
