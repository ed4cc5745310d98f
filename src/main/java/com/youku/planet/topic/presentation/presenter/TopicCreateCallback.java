/*
 * Receives the result of a topic create request. A success value is read as the new topic's id and
 * passed to showSuccess. An error toasts the server message when it is an MtopError and then calls
 * showFailure.
 */
package com.youku.planet.topic.presentation.presenter;

import com.ali.music.api.core.net.MtopError;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.uikit.toast.ToastHelper;

final class TopicCreateCallback extends PlanetSubscriber {
    private TopicCreatePresenter presenter;

    TopicCreateCallback(TopicCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object t) {
        Long topicId = (Long) t;
        this.presenter.getBindView().showSuccess(topicId);
    }

    @Override
    public final void onError(Throwable err) {
        super.onError(err);
        if (err instanceof MtopError) {
            ToastHelper.show(((MtopError) err).getMtopMessage());
        }
        this.presenter.getBindView().showFailure();
    }
}
