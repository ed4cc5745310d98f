/*
 * Passed to showUploadingFailed; calling it reruns the presenter's onPublishClick, which repeats
 * every check before a new submit.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter;

import rx.functions.Action0;

final class UploadRetryAction implements Action0 {
    private ImagePostCreationPresenter outer;

    UploadRetryAction(ImagePostCreationPresenter publishRetryBean) {
        this.outer = publishRetryBean;
    }

    @Override
    public final void call() {
        this.outer.onPublishClick();
    }
}
