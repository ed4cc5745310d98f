/*
 * Sends a SignInCardRO, the type GetSignInCardApi reads with, to the signin publish API at version
 * 1.0, with a Boolean result.
 */
package com.youku.planet.api.community.definition.signinservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.SignInCardRO;

/**
 * Creates or updates a sign-in card (managers only; one dated card a day).
 */
public final class PublishSignInCardApi extends MtopBaseApi<Boolean> {
    public PublishSignInCardApi(SignInCardRO request) {
        super("mtop.planet.signin.publish", "1.0", request);
    }
}
