/*
 * Turns navigation params into a SignInDetail for the sign-in result view. loadDetail reads each
 * value with a fallback ("" or 0) passed to the getter and keeps fandomName and shareUrl on the
 * presenter. It then fills picture, content, fandom name and today's date, and passes the result
 * to the view's renderDetail in one step.
 */
package com.youku.planet.manager.presentation.presenter;

import com.youku.planet.manager.presentation.model.SignInDetail;
import com.youku.planet.manager.presentation.view.port.ISigninDetailView;
import com.youku.uiframework.BasePresenter;
import com.youku.uiframework.params.Params;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 签到结果页逻辑控制
 */
public final class SignInDetailPresenter extends BasePresenter<ISigninDetailView> {
    /**
     * Both start as "" and are replaced on every loadDetail call.
     */
    private String fandomName = "";
    private String shareUrl = "";

    public SignInDetailPresenter(ISigninDetailView signinDetailView) {
        super(signinDetailView);
    }

    public final void loadDetail(Params param) {
        this.fandomName = param.getString("fandomName", "");
        this.shareUrl = param.getString("shareUrl", "");
        int fule = param.getInt("fule", 0);
        int addfule = param.getInt("addFule", 0);
        int addfandomFule = param.getInt("additionalAddFule", 0);
        long postId = param.getLong("id", 0);
        SignInDetail detail = new SignInDetail();
        detail.setPicUrl(param.getString("picUrl", ""));
        detail.setContent(param.getString("content", ""));
        param.getInt("signindays", 0);
        detail.setFandomName(this.fandomName);
        // Formatted at call time in the default time zone, so a call on 5 March 2024 gives
        // "2024.03.05".
        detail.setDate(new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
        this.mBindView.renderDetail(detail);
    }
}
