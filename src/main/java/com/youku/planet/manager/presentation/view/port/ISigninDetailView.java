/*
 * Receives the SignInDetail model to render once the sign-in request has an answer.
 */
package com.youku.planet.manager.presentation.view.port;

import com.youku.planet.manager.presentation.model.SignInDetail;

/**
 * The sign-in result.
 */
public interface ISigninDetailView {
    void renderDetail(SignInDetail detail);
}
