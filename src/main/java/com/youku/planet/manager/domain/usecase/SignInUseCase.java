/*
 * Gives presenters the sign-in card calls of SignInDataSource, and adds one composed flow that
 * uploads a local image and then publishes the card with the returned URL.
 */
package com.youku.planet.manager.domain.usecase;

import com.youku.planet.api.community.data.SignInCardPO;
import com.youku.planet.manager.data.source.SignInDataSource;
import com.youku.planet.manager.domain.model.CardInfo;
import com.youku.planet.manager.domain.model.SignInCalendar;

import rx.Observable;
import rx.functions.Func1;

public final class SignInUseCase {
    private final SignInDataSource dataSource;

    public SignInUseCase(SignInDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Observable<SignInCalendar> getSignInCalendar(long fandomId, long cardId, long startTime, long endTime) {
        return dataSource.getSignInCalendar(fandomId, cardId, startTime, endTime);
    }

    public Observable<SignInCardPO> getCard(long cardId) {
        return dataSource.getCard(cardId);
    }

    public Observable<Boolean> publishCard(CardInfo card) {
        return dataSource.publishCard(card);
    }

    /** Uploads the local image first; the card is published with the uploaded URL. */
    public Observable<Boolean> uploadAndPublishCard(final CardInfo card, String localPath) {
        // flatMap starts publishing only after the upload emits a URL; if the upload fails, the
        // error reaches the subscriber and nothing is published.
        return dataSource.uploadImage(localPath).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String url) {
                // The caller's CardInfo is changed in place, so once the upload succeeds it holds
                // the uploaded URL.
                card.picUrl = url;
                return dataSource.publishCard(card);
            }
        });
    }
}
