/*
 * View side of LikePresenter. It draws an item's like state, and is called again on rollback, and
 * it plays the like animation.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import com.youku.planet.postpublish.publish.reply.ILike;
import com.youku.uikit.IconTextTextView;

/**
 * Shows the like state of a post or reply on its like view.
 */
public interface ILikeView {
    void renderLikeViewStatus(ILike like, IconTextTextView likeView);

    void showLikeAnimation(IconTextTextView likeView);
}
