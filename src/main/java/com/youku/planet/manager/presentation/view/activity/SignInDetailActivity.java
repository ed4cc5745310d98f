/*
 * Shows one sign-in result. The content view is inflated in onCreateContentView, then onCreate
 * asks a new SignInDetailPresenter to load from the page parameters, and renderDetail fills the
 * picture, text, fandom name and date views. renderDetail relies on mContent, so it must not run
 * before the content view has been created.
 */
package com.youku.planet.manager.presentation.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.SignInDetail;
import com.youku.planet.manager.presentation.presenter.SignInDetailPresenter;
import com.youku.planet.manager.presentation.view.port.ISigninDetailView;
import com.youku.uiframework.ActionBarLayoutActivity;
import com.youku.uikit.image.NetworkImageView;

/**
 * The result of a sign-in: the day's card (params picUrl, content), the fandom and today's date.
 */
public class SignInDetailActivity extends ActionBarLayoutActivity implements ISigninDetailView {
    private View mContent;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContent = inflater.inflate(R.layout.manager_sign_in_detail, container, false);
        return mContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sign_in_detail_title);
        // The presenter is neither kept in a field nor registered with a page lifecycle; the raw
        // page parameters are passed to it as they are.
        new SignInDetailPresenter(this).loadDetail(getPageParams());
    }

    /**
     * Views are looked up on every call instead of being cached, which is enough for a screen
     * rendered once.
     */
    @Override
    public void renderDetail(SignInDetail detail) {
        ((NetworkImageView) mContent.findViewById(R.id.sign_in_pic)).setUrl(detail.getPicUrl());
        ((TextView) mContent.findViewById(R.id.sign_in_content)).setText(detail.getContent());
        ((TextView) mContent.findViewById(R.id.sign_in_fandom)).setText(detail.getFandomName());
        ((TextView) mContent.findViewById(R.id.sign_in_date)).setText(detail.getDate());
    }
}
