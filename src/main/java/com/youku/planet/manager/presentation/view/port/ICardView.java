/*
 * Callbacks for the sign-in card editor: send outcome, card info load failure or update, and
 * finished date cards.
 */
package com.youku.planet.manager.presentation.view.port;

import com.youku.planet.manager.domain.model.CardInfo;

/**
 * The sign-in card editor.
 */
public interface ICardView {
    void sendFail();

    void sendSuccess();

    void getCardinfoFail();

    void updateView(CardInfo cardInfo);

    void getDateCardsFinish();
}
