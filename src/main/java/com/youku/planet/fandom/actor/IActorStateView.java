/*
 * Callbacks for the states a page shows while its header loads; only failure carries a message.
 */
package com.youku.planet.fandom.actor;

/**
 * A fandom home page's state while its header loads.
 */
public interface IActorStateView {
    void showSuccess();

    void showNoData();

    void showLoading();

    void showFailure(String msg);
}
