/*
 * The four recorder callbacks: progress with the elapsed ms and the samples, start with the file
 * path, failure with a code and text, and completion with the path, the samples and the duration
 * in ms.
 */
package com.youku.planet.common.utils.doraemon.clip;

import java.util.List;

/**
 * Callbacks of an {@link AudioClipRecorder}, all on the main thread.
 */
public interface OnRecordListener {
    void notifySampleResult(long currentTime, List<Integer> sampleList);

    void onRecordStart(String path);

    void onRecordErrorListener(int errCode, String errMsg);

    void onRecordCompleted(String path, List<Integer> sampleList, long duration);
}
