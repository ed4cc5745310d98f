/*
 * Calls onPublishClick again on the given presenter, so every pre-publish check repeats before a
 * new submit.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter;

import rx.functions.Action0;

final class PublishRetryAction implements Action0 {
    private ImagePostCreationPresenter outer;

    PublishRetryAction(ImagePostCreationPresenter publishRetryBean) {
        this.outer = publishRetryBean;
    }

    @Override
    public final void call() {
        this.outer.onPublishClick();
    }
}
