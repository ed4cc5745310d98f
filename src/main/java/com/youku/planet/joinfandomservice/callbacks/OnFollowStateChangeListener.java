/*
 * Registered per fandom with FandomFollowManager, which calls it with the new state.
 */
package com.youku.planet.joinfandomservice.callbacks;

/**
 * Told when the signed-in user's follow state of a fandom changes.
 */
public interface OnFollowStateChangeListener {
    void onFollowStateChanged(boolean isFollow);
}
