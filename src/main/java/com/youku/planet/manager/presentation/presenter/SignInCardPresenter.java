/*
 * Backs a sign-in card editor. It keeps the fandom and card ids, a date type and effective time
 * set by the view, and a query window from construction time to 60 days later. loadSignInRange
 * fetches the calendar and the existing card together and stores both; loadDateCards refreshes
 * only the calendar, which isDateSelectable then checks days against. publishCard turns presenter
 * state plus the loaded card into a CardInfo request, then either publishes it directly or hands
 * it to an upload-then-publish call, reporting back through ICardView callbacks. setDateType and
 * setEffectiveTime affect only requests built after they are called.
 */
package com.youku.planet.manager.presentation.presenter;

import android.util.Log;
import android.util.Pair;

import com.ali.music.api.core.net.MtopError;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.api.community.data.SignInCardPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.manager.data.source.SignInDataSource;
import com.youku.planet.manager.domain.model.CardInfo;
import com.youku.planet.manager.domain.model.SignInCalendar;
import com.youku.planet.manager.domain.usecase.SignInUseCase;
import com.youku.planet.manager.presentation.view.port.ICardView;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BaseFragment;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.functions.Func2;

/**
 * 卡片编辑
 */
public final class SignInCardPresenter extends BasePresenter<ICardView> {
    /**
     * Filled only by CardInfoSubscriber. buildCardRequest reads it when cardId is non-zero, so
     * loadSignInRange must have delivered before an existing card is published.
     */
    private CardInfo cardInfo;
    /**
     * Set by loadDateCards and by CardInfoSubscriber, whichever delivers last. While it is null,
     * isDateSelectable treats every date as selectable.
     */
    private SignInCalendar calendarInfo;
    /**
     * 0 means no effective date: isDateSelectable accepts any day and buildCardRequest skips
     * effectiveTime. Any other value turns both checks on.
     */
    private int dateType = 0;
    /**
     * Copied into a request only when dateType is non-zero. The view sets it through
     * setEffectiveTime.
     */
    private long effectiveTime;
    private long fandomId;
    /**
     * 0 selects the new-card path in buildCardRequest. Any other value edits an existing card, and
     * cardId also scopes the calendar and card requests.
     */
    private long cardId;
    /**
     * Captured at construction, time of day included, so the query window starts when the
     * presenter was created.
     */
    private Date startDate = new Date();
    /**
     * Built from the start's year, month and day plus 60, which Date normalizes across month ends
     * while dropping the time of day. For example, a start on 20 January of a non-leap year gives
     * day 80, which is 21 March at local midnight.
     */
    private Date endDate = new Date(startDate.getYear(), startDate.getMonth(), startDate.getDate() + 60);

    public SignInCardPresenter(ICardView cardView, long fandomId, long cardId) {
        super(cardView);
        this.fandomId = fandomId;
        this.cardId = cardId;
    }

    /**
     * Static, so a fragment can open the picker without a presenter instance. 4104 is passed with
     * the fragment to fromFragment, and aspectX and aspectY are both 375, a 1:1 ratio.
     */
    public static void openImagePicker(BaseFragment fragment) {
        new NavBuilder()
                .setPageName("image_selector")
                .fromFragment(fragment, 4104)
                .addBooleanParameter("camera", Boolean.valueOf(true))
                .addNumberParameter("aspectX", Integer.valueOf(375))
                .addNumberParameter("aspectY", Integer.valueOf(375))
                .addNumberParameter("mode", Integer.valueOf(2))
                .build()
                .navigate();
    }

    /**
     * cardId 0 builds a new card from this presenter's fandomId and the logged-in user, and never
     * sets picUrl. Otherwise id, fandomId and creator come from the loaded cardInfo, which must
     * not be null.
     */
    private CardInfo buildCardRequest(String picurl, String desc) {
        CardInfo postCard = new CardInfo();
        // A zero cardId means a new card, so fandomId comes from this presenter and id is 0.
        if (this.cardId == 0) {
            postCard.dateType = this.dateType;
            postCard.id = this.cardId;
            postCard.content = desc;
            postCard.fandomId = this.fandomId;
            if (this.dateType != 0) {
                postCard.effectiveTime = this.effectiveTime;
            }
            // A blank session user id gives creatorId 0. A non-blank id is parsed with
            // Long.valueOf, which throws NumberFormatException if it is not a number.
            postCard.creatorId = StringUtils.isNotBlank(UserSession.getUserId()) ? Long.valueOf(UserSession.getUserId()) : 0;
            postCard.creatorName = UserSession.getUserName();
            return postCard;
        }

        postCard.dateType = this.dateType;
        postCard.id = this.cardInfo.id;
        postCard.content = desc;
        postCard.fandomId = this.cardInfo.fandomId;
        if (this.dateType != 0) {
            postCard.effectiveTime = this.effectiveTime;
        }
        postCard.creatorId = this.cardInfo.creatorId;
        postCard.creatorName = this.cardInfo.creatorName;
        if (!picurl.startsWith("http://")) {
            return postCard;
        }
        postCard.picUrl = picurl;
        return postCard;
    }

    public final int getDateType() {
        return this.dateType;
    }

    public final long getEffectiveTime() {
        return this.effectiveTime;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final void loadDateCards() {
        // Refreshes only the calendar, for the same window and card. The view's getDateCardsFinish
        // runs on both success and error, so it can end a loading state either way.
        execute(new SignInUseCase(new SignInDataSource())
                .getSignInCalendar(this.fandomId,
                        this.cardId,
                        this.startDate.getTime(),
                        this.endDate.getTime()), new PlanetSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SignInCardPresenter.this.mBindView.getDateCardsFinish();
            }

            @Override
            public void onNext(Object object) {
                // Overwrites any calendar stored by loadSignInRange. A value that is not a
                // SignInCalendar fails this cast.
                SignInCardPresenter.this.calendarInfo = (SignInCalendar) object;
                SignInCardPresenter.this.mBindView.getDateCardsFinish();
            }
        });
    }

    public final void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public final void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public final void publishCard(String url, String content) {
        if (url.startsWith("http://")) {
            execute(new SignInUseCase(new SignInDataSource())
                    .publishCard(buildCardRequest(url, content)), new PlanetSubscriber<Object>() {
                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    // The view can be detached by the time the error arrives, so the null check
                    // guards sendFail. A toast appears only when the error is an MtopError, and it
                    // shows that error's server message.
                    if (SignInCardPresenter.this.mBindView != null) {
                        SignInCardPresenter.this.mBindView.sendFail();
                    }
                    if (error instanceof MtopError) {
                        ToastHelper.show(((MtopError) error).getMtopMessage());
                    }
                }

                @Override
                public void onNext(Object object) {
                    Boolean result = (Boolean) object;
                    super.onNext(result);
                    // The success toast needs a true result, but sendSuccess also runs for false,
                    // so the view learns that the send finished either way.
                    if (result) {
                        ToastHelper.show("发布成功");
                    }
                    SignInCardPresenter.this.mBindView.sendSuccess();
                }
            });
        } else {
            execute(new SignInUseCase(new SignInDataSource())
                    .uploadAndPublishCard(buildCardRequest(url, content), url), new PlanetSubscriber<Object>() {
                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    if (SignInCardPresenter.this.mBindView != null) {
                        SignInCardPresenter.this.mBindView.sendFail();
                    }
                    if (error instanceof MtopError) {
                        ToastHelper.show(((MtopError) error).getMtopMessage());
                    }
                }

                @Override
                public void onNext(Object object) {
                    Boolean result = (Boolean) object;
                    super.onNext(result);
                    if (result) {
                        ToastHelper.show("发布成功");
                    }
                    SignInCardPresenter.this.mBindView.sendSuccess();
                }
            });
        }
    }

    /**
     * Returns true when date type is 0 or no calendar dates are loaded. Otherwise the day is
     * formatted in the default time zone and compared as a string, so server keys must match the
     * zero-padded yyyy/MM/dd pattern exactly.
     */
    public final boolean isDateSelectable(long date) {
        if (this.dateType == 0) {
            return true;
        }
        if (this.calendarInfo == null || this.calendarInfo.getDates() == null || this.calendarInfo.getDates().isEmpty()) {
            return true;
        }
        // SimpleDateFormat.format accepts the long as epoch milliseconds; a date on 5 March 2024
        // becomes "2024/03/05".
        String curDateKey = new SimpleDateFormat("yyyy/MM/dd").format(date);
        for (String dateKey : this.calendarInfo.getDates()) {
            if (dateKey.equals(curDateKey)) {
                // A day found among the calendar's dates is not selectable. An unlisted day falls
                // through to true.
                return false;
            }
        }
        return true;
    }

    public final Date getStartDate() {
        return this.startDate;
    }

    public final void loadSignInRange() {
        SimpleDateFormat sm = new SimpleDateFormat("yyyy/MM/dd");
        Log.e("====", sm.format(this.startDate.getTime()) + "==" + sm.format(this.endDate.getTime()));

        // zipWith pairs the first calendar with the first card, so the subscriber receives one
        // Pair only after both requests emit. An error from either request goes to
        // CardInfoSubscriber.onError instead.
        Observable call = new SignInUseCase(new SignInDataSource())
                .getSignInCalendar(this.fandomId,
                        this.cardId,
                        this.startDate.getTime(),
                        this.endDate.getTime())
                .zipWith(new SignInUseCase(new SignInDataSource())
                                .getCard(cardId),
                        new Func2<SignInCalendar, SignInCardPO, Pair<SignInCalendar, SignInCardPO>>() {
                            public Pair<SignInCalendar, SignInCardPO> call(SignInCalendar calendarInfo, SignInCardPO cardInfo) {
                                return Pair.create(calendarInfo, cardInfo);
                            }
                        });

        execute(call, new CardInfoSubscriber());
    }

    /**
     * effectiveTime is read as epoch milliseconds, and the same value is sent as the card's
     * effectiveTime.
     */
    public final Date getEffectiveDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.effectiveTime);
        return cal.getTime();
    }

    private final class CardInfoSubscriber extends PlanetSubscriber<Pair<SignInCalendar, SignInCardPO>> {
        private SignInCardPresenter presenter;

        private CardInfoSubscriber() {
            super();
            this.presenter = SignInCardPresenter.this;
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);
            // Failure of either request lands here, and calendarInfo and cardInfo keep whatever
            // values they held before.
            this.presenter.mBindView.getCardinfoFail();
        }

        @Override
        public void onNext(Pair<SignInCalendar, SignInCardPO> object) {
            this.presenter.calendarInfo = object.first;
            SignInCardPO cardInfo = object.second;
            // A fresh CardInfo replaces the old one even when the card is null. After any success
            // cardInfo is non-null, but a null card leaves every field at CardInfo's defaults.
            this.presenter.cardInfo = new CardInfo();
            if (cardInfo != null) {
                // Seven fields are copied one to one from the SignInCardPO; creatorName is not one
                // of them.
                this.presenter.cardInfo.id = cardInfo.mId;
                this.presenter.cardInfo.picUrl = cardInfo.mPicUrl;
                this.presenter.cardInfo.content = cardInfo.mContent;
                this.presenter.cardInfo.fandomId = cardInfo.mFandomId;
                this.presenter.cardInfo.creatorId = cardInfo.mCreatorId;
                // These values go into cardInfo only. The presenter's own dateType and
                // effectiveTime stay as they were until setDateType and setEffectiveTime are
                // called.
                this.presenter.cardInfo.dateType = cardInfo.mDateType;
                this.presenter.cardInfo.effectiveTime = cardInfo.mEffectiveTime;
            }
            // The view receives this same CardInfo object, so any edits it makes to it are what
            // buildCardRequest later reads.
            this.presenter.mBindView.updateView(this.presenter.cardInfo);
        }
    }
}
