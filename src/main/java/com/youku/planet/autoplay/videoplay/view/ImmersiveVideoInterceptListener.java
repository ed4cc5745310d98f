/*
 * Called from the player's onClick before any play check, with the player itself as the view.
 */
package com.youku.planet.autoplay.videoplay.view;

import android.view.View;

/**
 * Takes a tap on a player in its place: the player then does not play inline.
 */
public interface ImmersiveVideoInterceptListener {
    void onVideoClickIntercept(View view);
}
