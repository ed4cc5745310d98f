/*
 * Callback that a card content proxy fires after it has started navigation to the post's detail
 * page.
 */
package com.youku.planet.postcard;

/**
 * Told when a card's body is tapped.
 */
public interface PostClickListener {
    void onClick();
}
