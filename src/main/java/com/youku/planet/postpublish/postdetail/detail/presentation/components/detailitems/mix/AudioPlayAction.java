/*
 * Rx Action0 that MixedPostBinder hands to each bound AudioPlayBar as the action to run on play,
 * built fresh on every bind.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix;

import rx.functions.Action0;

final class AudioPlayAction implements Action0 {

    AudioPlayAction(MixedPostBinder binder) {
    }

    @Override
    public final void call() {

    }
}
