/*
 * One callback per media kind. MixedPostEditAdapter implements all four by asking its fragment to
 * re-evaluate the content.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.mixinterface;

/**
 * Told when the rich editor adds or removes a media item; an empty path means removed.
 */
public interface IUpdateMixItemListener {
    void updateAudio(String path);

    void updateImage(String path);

    void updateGif(String path);

    void updateVideo(String path);
}
