/*
 * Loads the fandom header with GetFandomHeaderApi, hands the mapped ActorHeaderVO and post tabs to
 * the view, then registers itself as the header's click listener. The cached mActorHeaderVO is the
 * shared state: the info click and the menu both read it, and both do nothing until a load has
 * succeeded. requestFandomInfo shows the loading state first, while requestData reloads without
 * it. A successful join calls requestData to refresh the header.
 */
package com.youku.planet.fandom.actor.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.ali.music.api.core.net.MtopError;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.api.community.data.FandomHeaderPO;
import com.youku.planet.api.community.data.FandomPageRO;
import com.youku.planet.api.community.definition.fandomservice.GetFandomHeaderApi;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.common.utils.ShareHelper;
import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.mapper.FandomDetailMapper;
import com.youku.planet.fandom.actor.mapper.PostTabMapper;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.actor.views.IActorHeaderView;
import com.youku.planet.fandom.model.FandomShareInfo;
import com.youku.planet.joinfandomservice.callbacks.FollowCallback;
import com.youku.planet.joinfandomservice.manager.FandomFollowManager;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BaseActivity;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a fandom's home header and post tags, and answers the header's and the menu's clicks:
 * join, the info page, share and the manage page.
 */
public class ActorHeaderPresenter extends BasePresenter<IActorHeaderView> implements View.OnClickListener {
    /**
     * Sent with every header request and with the join call.
     */
    private final long mFandomId;
    /**
     * Null until a response with a detail arrives. A later empty response leaves the previous
     * value in place.
     */
    private ActorHeaderVO mActorHeaderVO;

    public ActorHeaderPresenter(IActorHeaderView view, long fandomId) {
        super(view);
        mFandomId = fandomId;
    }

    public ActorHeaderVO getActorHeaderVO() {
        return mActorHeaderVO;
    }

    /** Shows the loading state, then the header. */
    public void requestFandomInfo() {
        // Loading is shown before the request starts, so it stays visible until a response or
        // error arrives. Calling requestData directly skips this step.
        mBindView.showLoading();
        requestData();
    }

    /** Loads the header again, keeping what is shown until it arrives. */
    public void requestData() {
        FandomPageRO ro = new FandomPageRO();
        ro.mFandomId = mFandomId;
        execute(new GetFandomHeaderApi(ro).toObservable(), new PlanetSubscriber<FandomHeaderPO>() {
            @Override
            public void onNext(FandomHeaderPO po) {
                // A missing response or a missing detail counts as no data, not as failure, and
                // nothing is bound.
                if (po == null || po.mFandomDetailVO == null) {
                    mBindView.showNoData();
                    return;
                }
                // The VO is stored before anything is bound, so the click listener registered last
                // always finds it set.
                mActorHeaderVO = FandomDetailMapper.toFandomDetailVO(po);
                mBindView.onBindPostTags(PostTabMapper.toPostListTabsVO(po.mPostTabs));
                mBindView.showActorHeader(mActorHeaderVO);
                mBindView.onBindSign(mActorHeaderVO);
                // The presenter becomes the header's click listener only here, after a successful
                // load.
                mBindView.bindActorHeaderOnClickListener(ActorHeaderPresenter.this);
            }

            @Override
            public void onError(Throwable e) {
                // Server errors give their mtop message. Any other throwable gives getMessage(),
                // which may be null.
                mBindView.showFailure(e instanceof MtopError ? ((MtopError) e).getMtopMessage() : e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The join button is the only view id checked. Any other clicked view opens the info page
        // when one is known.
        if (v.getId() == R.id.ll_join_fandom) {
            // A logged-out user is sent to login and this click ends there; nothing here resumes
            // the join afterwards.
            if (!UserSession.isLogin()) {
                UserSession.login();
                return;
            }
            FandomFollowManager.getInstance().follow(mFandomId, new FollowCallback() {
                @Override
                public void onFollowSuccess(long fandomId, boolean followed) {
                    ToastHelper.show(R.string.fandom_joined_success);
                    // Reloads the header without the loading state, so the joined state appears in
                    // place.
                    requestData();
                }

                @Override
                public void onFollowError(String api, String message) {
                    // The follow error's message is shown as it arrives; the api name is unused.
                    ToastHelper.show(message);
                }
            });
        } else if (mActorHeaderVO != null && !TextUtils.isEmpty(mActorHeaderVO.infoUrl)) {
            // A non-join click reaches this line only when a header is loaded and has a non-empty
            // info URL; otherwise the click is ignored.
            new NavBuilder().fromUrl(mActorHeaderVO.infoUrl).build().navigate();
        }
    }

    /** The header menu: share, the info page and, for managers, the manage page. */
    public void onMenuClicked(final BaseActivity activity) {
        // Without a loaded header, or without its share info, the menu does not open at all.
        if (mActorHeaderVO == null || mActorHeaderVO.shareInfo == null) {
            return;
        }
        final FandomShareInfo info = mActorHeaderVO.shareInfo;
        // urls runs parallel to names, one entry per menu row; null marks the share row, which is
        // always first. Example: with no info URL, and a manager who has a manage URL, names are
        // [share, manage] and urls are [null, manageUrl], so which = 1 opens the manage page.
        final List<String> urls = new ArrayList<>();
        List<String> names = new ArrayList<>();
        names.add(activity.getString(R.string.fandom_menu_share));
        urls.add(null);
        if (!TextUtils.isEmpty(info.infoUrl)) {
            names.add(activity.getString(R.string.fandom_menu_info));
            urls.add(info.infoUrl);
        }
        // The manage row needs both the permission and a non-empty URL.
        if (info.canManage && !TextUtils.isEmpty(info.managePageUrl)) {
            names.add(activity.getString(R.string.fandom_menu_manage));
            urls.add(info.managePageUrl);
        }
        new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows are told apart by their URL, not their label, so only the share row may
                // hold null.
                if (urls.get(which) == null) {
                    // The share details come from the share info nested inside FandomShareInfo.
                    ShareHelper.share(activity, null, info.shareInfo.title, info.shareInfo.picUrl, info.shareInfo.url);
                } else {
                    new NavBuilder().fromUrl(urls.get(which)).build().navigate();
                }
            }
        }).show();
    }
}
