package com.youku.planet.postpublish.publish.post.presentation.presentation;

/**
 * The reply/comment input bar.
 */
public interface IPostInputView {
}
