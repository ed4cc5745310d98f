/*
 * Static helpers for the mixed post editor. They delete the default draft file that
 * PublishPostUseCase.getDrafts reads, limit how often posts can be published using the last
 * publish time kept by PostMixManager, and build the confirm and give-up choice dialogs.
 */
package com.youku.planet.postpublish.publish.post.presentation.helper;

import android.content.res.Resources;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.common.FansConstant;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixManager;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.utils.FileUtils;

/**
 * The saved draft of the mixed post editor, and the pace of publishing.
 */
public final class PostDraftHelper {
    /**
     * A new post may follow the last one after this many ms.
     */
    private static final long SEND_INTERVAL = 10 * 1000L;

    private PostDraftHelper() {
    }

    /**
     * Only the default draft path is deleted; a draft read from any other path stays on disk.
     */
    public static void clearDraft() {
        FileUtils.deleteFile(FansConstant.MIX_POST_DATA_FILE_PATH);
    }

    public static boolean canSendNow() {
        // True once 10 s have passed since the last publish. For example, with the last publish at
        // 1,000,000 ms and now at 1,009,999, the gap is 9,999 and the result is false; at
        // 1,010,000 it is true.
        return System.currentTimeMillis() - PostMixManager.getInstance().getLastPublishTime() >= SEND_INTERVAL;
    }

    /**
     * Asks before a video is uploaded off Wi-Fi.
     */
    public static ChoiceDialog createConfirmDialog(Resources res, ChoiceConfig.ButtonCallback callback) {
        // Uses the same buttons as the give-up dialog, but its message is an inline string rather
        // than a resource.
        return ChoiceDialog.newInstance(ChoiceConfig.create("", "当前非Wi-Fi网络，上传视频将消耗流量，继续发布？", true,
                res.getString(R.string.publish_confirm), true, res.getString(R.string.publish_cancel), callback));
    }

    public static ChoiceDialog createGiveUpDialog(Resources res, ChoiceConfig.ButtonCallback callback) {
        return ChoiceDialog.newInstance(ChoiceConfig.create("", res.getString(R.string.publish_post_give_up), true,
                res.getString(R.string.publish_confirm), true, res.getString(R.string.publish_cancel), callback));
    }
}
