/*
 * Long-press handler for a post text block that copies the view's current text to the clipboard
 * and shows a toast. It returns true so the long press is consumed.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix;

import android.view.View;

import com.youku.planet.postcard.utils.ClipboardUtils;
import com.youku.planet.postcard.view.PostCardTextView;
import com.youku.uikit.toast.ToastHelper;

final class TextCopyLongClickListener implements View.OnLongClickListener {

    private PostCardTextView textView;

    TextCopyLongClickListener(MixedPostBinder binder, PostCardTextView view) {
        this.textView = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        ToastHelper.showToast("已将该段内容复制到剪贴板");
        // The text is read at press time, so it copies whatever span text the view shows then.
        ClipboardUtils.copy(textView.getText().toString());
        return true;
    }
}
