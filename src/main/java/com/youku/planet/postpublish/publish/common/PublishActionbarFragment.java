/*
 * Base action bar for publish pages: a cancel text action on the left and a publish action on the
 * right, whose clicks are sent to the subclass's onClickPublish and onClickClose. Publish starts
 * disabled, and subclasses turn it on through setPublishEnabled once they have content. It also
 * shows a shared retry dialog for failed uploads and publishes; the retry callback runs only when
 * the user chooses to retry.
 */
package com.youku.planet.postpublish.publish.common;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.widget.fandomselect.FandomSelectActionBarFragment;
import com.youku.uiframework.widget.ActionBarLayout;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;

import rx.functions.Action0;

/**
 * A publish page: its title (or the planet picker), "cancel" on the left and "publish" on the
 * right, enabled once the page has something to publish.
 */
public abstract class PublishActionbarFragment extends FandomSelectActionBarFragment {
    /**
     * Null until onInitActionBar has run; setPublishEnabled relies on that check.
     */
    private ActionBarLayout.Action mPublishAction;

    @Override
    protected void onInitActionBar() {
        // The parent sets up its bar first, and this class then adds its title and two actions on
        // top.
        super.onInitActionBar();
        setTitle(onGetActionBarTitle());
        getActionBarLayout().addLeftTextAction(R.id.publish_action_close_post, getString(R.string.publish_cancel));
        mPublishAction = addTextAction(R.id.publish_action_send_post, R.string.publish_vote_publish);
        // A freshly built bar never allows publishing until the subclass enables it.
        setPublishEnabled(false);
    }

    protected abstract String onGetActionBarTitle();

    @Override
    protected void onActionClick(int actionId, ActionBarLayout.Action action) {
        // The parent sees every action first; only the two ids added here are handled again below.
        super.onActionClick(actionId, action);
        if (actionId == R.id.publish_action_send_post) {
            onClickPublish();
        } else if (actionId == R.id.publish_action_close_post) {
            onClickClose();
        }
    }

    /**
     * The content is built before the action bar, so early calls find no action yet.
     */
    public void setPublishEnabled(boolean enabled) {
        if (mPublishAction != null) {
            mPublishAction.setEnabled(enabled);
        }
    }

    public abstract void onClickPublish();

    protected abstract void onClickClose();

    /**
     * The page's texts changed.
     */
    public abstract void onTextChange();

    protected boolean needMusicAction() {
        return false;
    }

    public boolean needApplyNavigationBarStyle() {
        return true;
    }

    /**
     * The upload failure message is fixed text, while the publish failure message ends with the
     * same retry question after the publish_fail string.
     */
    public void showUploadingFailed(Action0 retry) {
        showRetryDialog("上传失败，是否重试？", retry);
    }

    public void showPublishFailed(Action0 retry) {
        showRetryDialog(getString(R.string.publish_fail) + "，是否重试？", retry);
    }

    /**
     * Both buttons' callbacks return true; the retry action runs only from the positive button,
     * and cancel does nothing more.
     */
    private void showRetryDialog(String message, final Action0 retry) {
        ChoiceDialog.newInstance(ChoiceConfig.create("", message, true, "重试", true,
                getString(R.string.publish_cancel), new ChoiceConfig.ButtonCallback() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        retry.call();
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                })).showDialog(this);
    }
}
