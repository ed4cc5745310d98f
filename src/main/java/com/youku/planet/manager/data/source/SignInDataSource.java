/*
 * Reads and writes a fandom's sign-in cards and uploads card images. getSignInCalendar turns the
 * cards in a time range into day strings so an editor can see which days are already taken;
 * getCard and publishCard move a single card, with publishCard copying every CardInfo field into
 * the request; uploadImage hands a local file to the shared upload repository and emits the
 * resulting URL, which SignInUseCase then puts on the card.
 */
package com.youku.planet.manager.data.source;

import com.youku.planet.api.community.data.SignInCalendarRO;
import com.youku.planet.api.community.data.SignInCardPO;
import com.youku.planet.api.community.data.SignInCardRO;
import com.youku.planet.api.community.definition.signinservice.GetSignInCardApi;
import com.youku.planet.api.community.definition.signinservice.ListSignInCardsApi;
import com.youku.planet.api.community.definition.signinservice.PublishSignInCardApi;
import com.youku.planet.manager.domain.model.CardInfo;
import com.youku.planet.manager.domain.model.SignInCalendar;
import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * A fandom's sign-in cards, and the upload of a card's image.
 */
public final class SignInDataSource {

    /**
     * The days taken by other dated cards of the fandom between startTime and endTime; the card
     * being edited (cardId) does not block its own day.
     */
    public Observable<SignInCalendar> getSignInCalendar(long fandomId, final long cardId, long startTime, long endTime) {
        SignInCalendarRO ro = new SignInCalendarRO();
        ro.mFandomId = fandomId;
        ro.mStartTime = startTime;
        ro.mEndTime = endTime;
        return new ListSignInCardsApi(ro).toObservable().map(new Func1<List<SignInCardPO>, SignInCalendar>() {
            @Override
            public SignInCalendar call(List<SignInCardPO> cards) {
                // A new formatter is made on each emission because SimpleDateFormat is not
                // thread-safe; days come out in the device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                List<String> dates = new ArrayList<>();
                for (SignInCardPO card : cards) {
                    // Example: editing card 7 when the range holds cards 7 and 9 lists only card
                    // 9's day, so card 7 can keep its own date.
                    if (card.mId != cardId) {
                        // format(Object) accepts the millisecond time as a Number; two cards on
                        // the same day give two equal strings in the list.
                        dates.add(format.format(card.mEffectiveTime));
                    }
                }
                return new SignInCalendar(dates);
            }
        });
    }

    /** Emits null when there is no card with this id (0 when creating one). */
    public Observable<SignInCardPO> getCard(long cardId) {
        SignInCardRO ro = new SignInCardRO();
        ro.mId = cardId;
        return new GetSignInCardApi(ro).toObservable();
    }

    public Observable<Boolean> publishCard(CardInfo card) {
        SignInCardRO ro = new SignInCardRO();
        ro.mId = card.id;
        ro.mFandomId = card.fandomId;
        ro.mCreatorId = card.creatorId;
        ro.mCreatorName = card.creatorName;
        ro.mEffectiveTime = card.effectiveTime;
        ro.mPicUrl = card.picUrl;
        ro.mContent = card.content;
        ro.mDateType = card.dateType;
        return new PublishSignInCardApi(ro).toObservable();
    }

    /**
     * The signin_card string is handed to the upload repository with the path; the URL it emits
     * becomes the card's picUrl in SignInUseCase.
     */
    public Observable<String> uploadImage(String path) {
        return UploadRepositoryImpl.getInstance().uploadImage(path, "signin_card");
    }
}
