/*
 * Slogan editor contract: quit confirmation, closing, wait dialog, page loading and retry states,
 * and rendering the loaded text pair.
 */
package com.youku.planet.manager.presentation.view.port;

import android.content.Context;

import com.youku.planet.manager.presentation.model.TextPair;

/**
 * The fandom slogan editor.
 */
public interface IFandomSettingView {
    void showQuitDialog();

    void closePage();

    void showWaitDialog();

    void hideWaitDialog();

    Context getContext();

    void showRetry();

    void showLoading();

    void hideLoading();

    void renderContent(TextPair pair);
}
