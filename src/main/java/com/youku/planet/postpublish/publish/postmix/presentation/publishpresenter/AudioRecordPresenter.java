/*
 * Wraps an AudioClipRecorder for the audio-recording view. startRecording and the stop and cancel
 * methods drive the recorder, and its listener callbacks set the path, duration and recording
 * flag, then report to the bound view. A recording ends through stopRecording, through
 * cancelRecording, or through the 60-second cap inside the sample callback. cancelRequested
 * carries the caller's intent from the stop call to onRecordCompleted. A completion that was
 * cancelled, or that lasts 1000 ms or less, is reported as failed and its file is deleted.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter;

import android.text.TextUtils;

import com.baseproject.utils.Logger;
import com.youku.planet.common.utils.doraemon.clip.AudioClipRecorder;
import com.youku.planet.common.utils.doraemon.clip.OnRecordListener;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IPostAudioRecordView;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;
import com.youku.utils.FileUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioRecordPresenter extends BasePresenter<IPostAudioRecordView> {
    private static final String TAG = AudioRecordPresenter.class.getSimpleName();
    private AudioClipRecorder recorder;
    private String recordPath;
    private long recordDuration;
    private boolean recording;
    /**
     * Set by cancelRecording before stopping and read in onRecordCompleted, which clears it once a
     * cancelled or too-short recording has been discarded.
     */
    private boolean cancelRequested;

    public AudioRecordPresenter(IPostAudioRecordView postAudioRecordView) {
        super(postAudioRecordView);
        OnRecordListener listener = new OnRecordListener() {
            @Override
            public void notifySampleResult(long currentTime, List<Integer> sampleList) {
                Logger.d(TAG, "recording, duration = " + currentTime);
                // recording is capped at 60 seconds
                if (60000L <= currentTime) {
                    stopRecording();
                } else {
                    // Shows the whole seconds left plus one: at currentTime 58500 the remainder is
                    // 1500 ms, toSeconds gives 1 and the view gets 2; at 0 it gets 61.
                    mBindView.updateRecordTime(TimeUnit.MILLISECONDS.toSeconds(60000L - currentTime) + 1);
                }
            }

            @Override
            public void onRecordStart(String path) {
                Logger.d(TAG, "recordStart, path = " + path);
                recordPath = path;
                recordDuration = 0;
                // recording turns true only here, so isRecording stays false between
                // startRecording and this callback.
                recording = true;
                mBindView.recordStart();
            }

            @Override
            public void onRecordErrorListener(int errCode, String errMsg) {
                Logger.d(TAG, "recordError, errorCode = " + errCode + ", path = " + errMsg);
                recording = false;
                mBindView.recordCompleted(false, "", -1);
                deleteRecordFile();
            }

            @Override
            public void onRecordCompleted(String path, List<Integer> sampleList, long duration) {
                Logger.d(TAG, "recordCompleted, path = " + path + ", duration = " + duration);
                recordPath = path;
                recording = false;
                boolean valid = true;
                if (cancelRequested) {
                    valid = false;
                } else if (duration <= 1000) {
                    valid = false;
                    ToastHelper.show("录制太短了");
                }
                if (valid) {
                    recordDuration = duration;
                    mBindView.recordCompleted(true, recordPath, recordDuration);
                } else {
                    cancelRequested = false;
                    mBindView.recordCompleted(false, "", -1);
                    deleteRecordFile();
                }
            }
        };
        recorder = AudioClipRecorder.create(AppContextHolder.getAppContext(), listener);
    }

    public final void startRecording() {
        recorder.start();
    }

    public final String getRecordPath() {
        return recordPath;
    }

    public final void stopRecording() {
        // Passes false so that a cancel flag left by an earlier call is cleared and the completion
        // is treated as a normal one.
        cancelRecording(false);
    }

    public final void cancelRecording(boolean interrupted) {
        // Must be set before stop so that onRecordCompleted sees it when the recorder reports
        // completion.
        this.cancelRequested = interrupted;
        recorder.stop();
    }

    public static void deleteFile(String filePath) {
        // Null or empty paths are skipped.
        if (!TextUtils.isEmpty(filePath)) {
            FileUtils.deleteFile(filePath);
        }
    }

    public final void deleteRecordFile() {
        if (!TextUtils.isEmpty(recordPath)) {
            FileUtils.deleteFile(recordPath);
        }
    }

    public final boolean isRecording() {
        return recording;
    }
}
