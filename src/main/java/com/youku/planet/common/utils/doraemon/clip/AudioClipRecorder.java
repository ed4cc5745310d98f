/*
 * Drives one MediaRecorder at a time through start and stop. start names a new AAC file in the
 * cache folder, prepares and starts the recorder, and schedules a sampler on the main looper.
 * Every 100 ms the sampler appends the recorder's peak amplitude and reports the elapsed time with
 * the whole sample list. stop clears mRecorder first, so the sampler stops rescheduling, then
 * stops and releases the recorder and reports the file, a copy of the samples and the duration. A
 * failure releases the recorder and reports an error: -1 from start with the exception message, or
 * -2 from stop with the file path.
 */
package com.youku.planet.common.utils.doraemon.clip;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Records one audio clip from the microphone into the cache folder with Android's MediaRecorder.
 * While recording, the elapsed time and the amplitude samples are reported every 100 ms.
 */
public class AudioClipRecorder {
    /**
     * Delay between amplitude samples, in milliseconds.
     */
    private static final long SAMPLE_INTERVAL = 100;

    private final Context mContext;
    private final OnRecordListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Grows by one entry per sample, so a 3 s clip ends with about 30 entries. The listener gets
     * this live list while recording and a copy at the end.
     */
    private final List<Integer> mSamples = new ArrayList<>();
    private MediaRecorder mRecorder;
    private String mPath;
    private long mStartTime;

    private final Runnable mSampler = new Runnable() {
        @Override
        public void run() {
            // Guards a run that was already queued when stop cleared the recorder.
            if (mRecorder == null) {
                return;
            }
            mSamples.add(mRecorder.getMaxAmplitude());
            // Passes the live list itself; a listener that keeps it sees it grow, and sees it
            // cleared on the next start.
            mListener.notifySampleResult(SystemClock.uptimeMillis() - mStartTime, mSamples);
            // Checked again because the listener may have called stop during the callback.
            if (mRecorder != null) {
                mHandler.postDelayed(this, SAMPLE_INTERVAL);
            }
        }
    };

    private AudioClipRecorder(Context context, OnRecordListener listener) {
        mContext = context;
        mListener = listener;
    }

    public static AudioClipRecorder create(Context context, OnRecordListener listener) {
        return new AudioClipRecorder(context, listener);
    }

    public void start() {
        // A second start while recording is ignored and keeps the current file.
        if (mRecorder != null) {
            return;
        }
        // Named by the current millisecond time, so each start gets its own file.
        mPath = new File(mContext.getCacheDir(), "clip_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        mSamples.clear();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            mListener.onRecordErrorListener(-1, e.getMessage());
            return;
        }
        // Timed from after the recorder started, so setup time is not counted in the duration.
        mStartTime = SystemClock.uptimeMillis();
        mListener.onRecordStart(mPath);
        mHandler.postDelayed(mSampler, SAMPLE_INTERVAL);
    }

    public void stop() {
        if (mRecorder == null) {
            return;
        }
        MediaRecorder recorder = mRecorder;
        // Cleared before stopping, so a pending sampler run and any later stop find nothing to do.
        mRecorder = null;
        mHandler.removeCallbacks(mSampler);
        long duration = SystemClock.uptimeMillis() - mStartTime;
        try {
            // MediaRecorder.stop throws RuntimeException when no valid data was recorded, for
            // example when it is stopped right after starting.
            recorder.stop();
        } catch (RuntimeException e) {
            recorder.release();
            mListener.onRecordErrorListener(-2, mPath);
            return;
        }
        recorder.release();
        mListener.onRecordCompleted(mPath, new ArrayList<>(mSamples), duration);
    }
}
