/*
 * Sends a SignInCalendarRO to the signin cards API; unlike the paged lists, the result type is a
 * plain List of SignInCardPO with no paging object.
 */
package com.youku.planet.api.community.definition.signinservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.SignInCalendarRO;
import com.youku.planet.api.community.data.SignInCardPO;

import java.util.List;

/**
 * A fandom's dated sign-in cards in a time range.
 */
public final class ListSignInCardsApi extends MtopBaseApi<List<SignInCardPO>> {
    public ListSignInCardsApi(SignInCalendarRO request) {
        super("mtop.planet.signin.cards", "1.0", request);
    }
}
