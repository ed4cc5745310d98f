/*
 * Edits a fandom's slogan. loadSetting fetches the current setting, maps it into a TextPair and
 * stores it as the baseline. handleBack and saveSetting compare the typed slogan with that
 * baseline to decide whether to prompt, close or submit. A save sends the new slogan with the
 * stored head picture URL and fandom id; on success it broadcasts a local Intent carrying the
 * fandom id and closes the page. Until a load succeeds nothing counts as changed, so saving does
 * nothing before then.
 */
package com.youku.planet.manager.presentation.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.music.api.core.net.MtopError;
import com.youku.planet.api.community.data.FandomSettingPO;
import com.youku.planet.community.R;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.manager.data.repository.FandomSettingGateway;
import com.youku.planet.manager.domain.model.FandomSettingRequest;
import com.youku.planet.manager.domain.usecase.FandomSettingUseCase;
import com.youku.planet.manager.presentation.model.TextPair;
import com.youku.planet.manager.presentation.view.port.IFandomSettingView;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;

import rx.functions.Func1;

public final class FandomSettingPresenter extends BasePresenter<IFandomSettingView> {
    private long fandomId;
    private FandomSettingUseCase useCase;
    private TextPair setting;

    public FandomSettingPresenter(IFandomSettingView view) {
        super(view);
        this.useCase = new FandomSettingUseCase(new FandomSettingGateway());
    }

    private boolean isChanged(String content) {
        // Returns false while setting is null. content must be non-null. If the stored slogan is
        // null, any non-null content counts as changed.
        return setting != null && !content.equals(setting.getSlogan());
    }

    public void loadSetting(long fandomId) {
        // fandomId is kept so that saveSetting and the success broadcast use the fandom that was
        // loaded.
        this.fandomId = fandomId;
        execute(useCase.getSetting(fandomId)
                        .map(new Func1<FandomSettingPO, TextPair>() {
                            @Override
                            public TextPair call(FandomSettingPO po) {
                                TextPair pair = new TextPair();
                                // A null response still yields an empty TextPair, so the
                                // subscriber stores a non-null baseline and isChanged can compare
                                // against it.
                                if (po != null) {
                                    pair.setHeadPicUrl(po.mHeadPicUrl);
                                    pair.setSlogan(po.mSlogan);
                                }

                                return pair;
                            }
                        })
                , new SettingSubscriber());
    }

    public void handleBack(String slogan) {
        if (isChanged(slogan)) {
            // With unsaved changes the view asks before leaving; otherwise the page closes
            // straight away.
            mBindView.showQuitDialog();
        } else {
            mBindView.closePage();
        }
    }

    public void saveSetting(final String slogan) {
        // This also covers setting == null, which keeps setting.getHeadPicUrl() below from
        // dereferencing null.
        if (!isChanged(slogan)) { //无改动，不提交
            return;
        }

        mBindView.showWaitDialog();
        FandomSettingRequest request = new FandomSettingRequest();
        request.setSlogan(slogan);
        request.setFandomId(fandomId);
        // The head picture is carried over unchanged from the loaded setting, since only the
        // slogan is edited here.
        request.setHeadPicUrl(setting.getHeadPicUrl());
        execute(useCase.save(request), new PlanetSubscriber() {

            @Override
            public void onError(Throwable e) {
                mBindView.hideWaitDialog();
                // For an MtopError, the server's own message is shown; any other error shows a
                // generic failure string. The wait dialog is hidden in both cases.
                if (e instanceof MtopError) {
                    ToastHelper.showText(((MtopError) e).getMtopMessage());
                } else {
                    ToastHelper.show(R.string.settting_fail);
                }
            }

            @Override
            public void onNext(Object object) {
                boolean result = (boolean) object;
                if (result) {
                    ToastHelper.showText("星球资料修改成功");
                    // Listeners registered with LocalBroadcastManager for this action receive the
                    // fandom id under "key_fandom_id". Only the failure branch below hides the
                    // wait dialog, because this branch closes the page.
                    Intent intent = new Intent("com.sds.android.ttpod.fans.FandomSettingChanged");
                    intent.putExtra("key_fandom_id", fandomId);
                    LocalBroadcastManager.getInstance(mBindView.getContext()).sendBroadcast(intent);
                    mBindView.closePage();
                } else {
                    mBindView.hideWaitDialog();
                    ToastHelper.showText("星球资料修改失败");
                }
            }
        });
    }

    private final class SettingSubscriber extends PlanetSubscriber {

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A load failure shows a retry state, and setting stays null, so back closes the page
            // without a prompt.
            mBindView.showRetry();
        }

        @Override
        public void onNext(Object object) {
            TextPair setting = (TextPair) object;
            // The baseline is stored before rendering, so later comparisons use exactly what the
            // view was given.
            FandomSettingPresenter.this.setting = setting;
            mBindView.hideLoading();
            mBindView.renderContent(setting);
        }
    }
}
