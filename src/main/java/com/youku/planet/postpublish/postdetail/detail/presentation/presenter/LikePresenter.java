/*
 * Handles like taps optimistically: it flips the item's own liked flag and redraws the like view
 * before any request, plays the animation only when turning a like on, then sends the matching
 * praise or cancel call. Only the failure path touches the item again, flipping the flag back and
 * redrawing. The three other public entry points all forward to like.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.presenter;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.definition.praiseservice.CancelPraisePostApi;
import com.youku.planet.api.community.definition.praiseservice.CancelPraiseReplyApi;
import com.youku.planet.api.community.definition.praiseservice.CancelPraiseStarArrivalApi;
import com.youku.planet.api.community.definition.praiseservice.PraisePostApi;
import com.youku.planet.api.community.definition.praiseservice.PraiseReplyApi;
import com.youku.planet.api.community.definition.praiseservice.PraiseStarArrivalApi;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.ILikeView;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.data.error.ErrorHandler;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.postpublish.publish.reply.ILike;
import com.youku.planet.starcomming.presentation.vo.StarCommentVO;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.IconTextTextView;

/**
 * Likes and unlikes a post or a reply. Signed out, it asks to sign in; signed in, the view shows
 * the new state at once and gets the old one back when the server refuses.
 */
public class LikePresenter extends BasePresenter<ILikeView> {

    public LikePresenter(ILikeView view) {
        super(view);
    }

    public void like(final ILike like, final IconTextTextView likeView) {
        if (like == null) {
            return;
        }
        // Signed out, nothing changes locally and only the sign-in flow starts; the tap is not
        // replayed after sign-in.
        if (!UserSession.isLogin()) {
            UserSession.login();
            return;
        }
        // The target state is the opposite of the current one. It is captured once, so the
        // rollback restores exactly the state from before the tap.
        final boolean liked = !like.isLiked();
        like.changeLiked(liked);
        mBindView.renderLikeViewStatus(like, likeView);
        if (liked) {
            mBindView.showLikeAnimation(likeView);
        }
        execute(api(like, liked).toObservable(), new BaseSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                new ErrorHandler().handle(e);
                like.changeLiked(!liked);
                mBindView.renderLikeViewStatus(like, likeView);
            }
        });
    }

    /**
     * Picks the request by the item's runtime type. Star comments and posts have their own calls,
     * and anything else is sent as a reply; every case uses getLikeId.
     */
    private static MtopBaseApi<Boolean> api(ILike like, boolean liked) {
        long id = like.getLikeId();
        if (like instanceof StarCommentVO) {
            return liked ? new PraiseStarArrivalApi(id) : new CancelPraiseStarArrivalApi(id);
        }
        if (like instanceof PostModel) {
            return liked ? new PraisePostApi(id) : new CancelPraisePostApi(id);
        }
        return liked ? new PraiseReplyApi(id) : new CancelPraiseReplyApi(id);
    }

    public void toggleLike(ILike post, IconTextTextView likeView) {
        like(post, likeView);
    }

    public void praise(ILike reply, IconTextTextView likeView) {
        like(reply, likeView);
    }

    public void clickLike(ILike reply, IconTextTextView likeView) {
        like(reply, likeView);
    }
}
