/*
 * Process-wide singleton holding a single PostModel reference: a caller stores it with
 * setReeditData and a later reader fetches it with getReeditData. The value stays until it is
 * overwritten or set to null.
 */
package com.youku.planet.postpublish.publish.postmix.presentation;

import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;

/**
 * Hands the post to edit again from its detail page to the editor that opens next.
 */
public final class PostMixDataHolder {
    private static final PostMixDataHolder INSTANCE = new PostMixDataHolder();

    /**
     * Plain field with no synchronization; the reference passed in is stored as is.
     */
    private PostModel mReeditData;

    private PostMixDataHolder() {
    }

    public static PostMixDataHolder getInstance() {
        return INSTANCE;
    }

    public PostModel getReeditData() {
        return mReeditData;
    }

    public void setReeditData(PostModel reeditData) {
        mReeditData = reeditData;
    }
}
