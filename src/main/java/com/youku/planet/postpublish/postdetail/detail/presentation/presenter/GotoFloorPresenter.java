/*
 * Turns a floor number of a post into a reply id through the repository, then opens that reply's
 * detail page. The view hears back only when the lookup fails.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.presenter;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.IJumpFloorView;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.base.args.PublishArgs;
import com.youku.planet.postpublish.publish.post.data.repository.PostManagerRepositoryImpl;
import com.youku.uiframework.BasePresenter;

/**
 * Opens the reply at a floor of a post in the reply detail page.
 */
public class GotoFloorPresenter extends BasePresenter<IJumpFloorView> {

    public GotoFloorPresenter(IJumpFloorView view) {
        super(view);
    }

    /**
     * False when the floor or the post id is not a number above zero.
     */
    public boolean gotoFloor(long floor, String postId) {
        long id;
        // A null, empty or non-numeric post id throws NumberFormatException here and yields false
        // before any request is made.
        try {
            id = Long.parseLong(postId);
        } catch (NumberFormatException e) {
            return false;
        }
        if (floor <= 0 || id <= 0) {
            return false;
        }
        // True only means the request was started. The reply id arrives later in onNext, and a
        // failed lookup shows the floor-not-exist toast instead.
        execute(PostManagerRepositoryImpl.getInstance().getReplyId(id, (int) floor), new BaseSubscriber<Long>() {
            @Override
            public void onNext(Long replyId) {
                PublishArgs.openReplyDetail(replyId, 0, 0, SpmBuilder.build("floor", "goto"), false);
            }

            @Override
            public void onError(Throwable e) {
                mBindView.showToast(R.string.publish_floor_not_exist);
            }
        });
        return true;
    }
}
