/*
 * Sends a SignInCardRO, the request type PublishSignInCardApi also uses, to the signin card API;
 * callers must handle a null SignInCardPO.
 */
package com.youku.planet.api.community.definition.signinservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.SignInCardPO;
import com.youku.planet.api.community.data.SignInCardRO;

/**
 * One sign-in card by id; null when there is none.
 */
public final class GetSignInCardApi extends MtopBaseApi<SignInCardPO> {
    public GetSignInCardApi(SignInCardRO request) {
        super("mtop.planet.signin.card", "1.0", request);
    }
}
