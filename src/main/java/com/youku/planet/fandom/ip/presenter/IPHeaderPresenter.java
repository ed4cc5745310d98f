/*
 * Reuses ActorHeaderPresenter unchanged for show fandoms. The constructor only forwards the view
 * and the fandom id, so all header loading comes from the parent class.
 */
package com.youku.planet.fandom.ip.presenter;

import com.youku.planet.fandom.actor.presenter.ActorHeaderPresenter;
import com.youku.planet.fandom.actor.views.IActorHeaderView;

/**
 * The header presenter of a show fandom's home page; a show's header loads like a star's.
 */
public class IPHeaderPresenter extends ActorHeaderPresenter {
    public IPHeaderPresenter(IActorHeaderView view, long fandomId) {
        super(view, fandomId);
    }
}
