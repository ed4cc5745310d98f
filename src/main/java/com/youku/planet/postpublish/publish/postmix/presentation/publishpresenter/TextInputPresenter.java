package com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter;

import com.youku.planet.postpublish.publish.post.presentation.presentation.IPostInputView;
import com.youku.uiframework.BasePresenter;

/**
 * Holds only the draft's tag id; it stays 0 until setTagId is called.
 */
public final class TextInputPresenter extends BasePresenter<IPostInputView> {

    private long tagId;

    public TextInputPresenter(IPostInputView view) {
        super(view);
    }

    public final long getTagId() {
        return this.tagId;
    }

    public final void setTagId(long tagId) {
        this.tagId = tagId;
    }
}
