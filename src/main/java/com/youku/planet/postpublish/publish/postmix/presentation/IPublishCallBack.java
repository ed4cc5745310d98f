/*
 * Contract that PostMixManager.publish drives: it calls onPublishStart synchronously before any
 * upload, then later either onPublishError or onPublishSuccess, always passing false as
 * joinedFandom.
 */
package com.youku.planet.postpublish.publish.postmix.presentation;

/**
 * The stages of publishing a mixed post, reported on the main thread.
 */
public interface IPublishCallBack {
    void onCompressStart();

    void onCompressSuccess();

    void onPublishStart();

    void onPublishError(Throwable error);

    void onPublishSuccess(Long postId, boolean joinedFandom);
}
