package com.youku.planet.postpublish.publish.chat;

/**
 * The press-and-hold audio record button.
 */
public interface IAudioRecordView {
}
