package com.youku.planet.postpublish.publish.chat;

/**
 * The drop area that cancels an audio recording.
 */
public interface IAudioDeleteView {
}
