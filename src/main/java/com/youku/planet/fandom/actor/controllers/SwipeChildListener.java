/*
 * Lets the home page ask a tab whether it is refreshing, and switch that tab's pull-to-refresh on
 * or off.
 */
package com.youku.planet.fandom.actor.controllers;

/**
 * A home tab whose pull-to-refresh follows the collapsing header.
 */
public interface SwipeChildListener {
    boolean isRefreshing();

    void enableRefresh();

    void disableRefresh();
}
