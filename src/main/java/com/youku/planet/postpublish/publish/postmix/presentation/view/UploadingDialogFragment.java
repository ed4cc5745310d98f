/*
 * WaitingDialog showing publish_post_sending_tip. setCancelable(false) is set in the constructor,
 * so the user cannot dismiss it.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.view;

import com.youku.planet.community.R;
import com.youku.uikit.dialog.waiting.WaitingDialog;

/**
 * Shown while a post's media upload and the post is created.
 */
public class UploadingDialogFragment extends WaitingDialog {
    public UploadingDialogFragment() {
        super(R.string.publish_post_sending_tip);
        setCancelable(false);
    }
}
