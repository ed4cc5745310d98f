package com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter;

import com.youku.planet.postpublish.publish.post.presentation.presentation.IPostInputView;
import com.youku.uiframework.BasePresenter;

/**
 * Holds only the id of the post being edited; it stays 0 until setPostId is called.
 */
public final class TextInputPresenter extends BasePresenter<IPostInputView> {

    private long postId;

    public TextInputPresenter(IPostInputView view) {
        super(view);
    }

    public final long getPostId() {
        return this.postId;
    }

    public final void setPostId(long postId) {
        this.postId = postId;
    }
}
