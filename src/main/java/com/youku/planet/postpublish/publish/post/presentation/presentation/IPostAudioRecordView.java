/*
 * Recording callbacks; on completion, success tells whether the clip's file path and duration are
 * reported.
 */
package com.youku.planet.postpublish.publish.post.presentation.presentation;

/**
 * The audio clip recorder's screen: elapsed time, start and the finished clip.
 */
public interface IPostAudioRecordView {
    void updateRecordTime(long time);

    void recordStart();

    void recordCompleted(boolean success, String path, long duration);
}
