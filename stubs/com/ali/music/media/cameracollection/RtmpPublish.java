// Stand-in for the native RTMP/MP4 encoder of the camera SDK (a JNI library that cannot be had).
// It writes what it is fed, unencoded, to the file set with FilePath: each video frame and audio
// chunk that arrives between RecordStart and stop, while not paused, so the file grows with the
// recording; the record time counts the unpaused ms.
package com.ali.music.media.cameracollection;

import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;

public class RtmpPublish {
    /** Events for the listener: recording started, stopped, or failed to write. */
    public static final int EVENT_START = 1;
    public static final int EVENT_STOP = 2;
    public static final int EVENT_ERROR = -1;

    public interface OnMediaNotifyEventListener {
        void onMediaNotify(int event, String message);
    }

    private static long sStart = SystemClock.uptimeMillis();

    private OnMediaNotifyEventListener mListener;
    private String mPath;
    private FileOutputStream mOut;
    private int mWidth;
    private int mHeight;
    private long mRecordStart;
    private long mPausedAt;
    private long mPausedTotal;
    private boolean mPaused;
    private byte[] mLastFrame;

    public RtmpPublish(int type) {
    }

    public static long getPTS() {
        return SystemClock.uptimeMillis() - sStart;
    }

    public void setOnMediaNotifyEventListener(OnMediaNotifyEventListener listener) {
        mListener = listener;
    }

    public void setVideoWidthHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setVideoFpsBitrate(int fps, int bitrate) {
    }

    public void SetBitrate(int bitrate) {
    }

    public void VideoEncoderInit() {
    }

    public void GenerateGLRender(Object glView) {
    }

    public void FilePath(String path) {
        mPath = path;
    }

    public void ResetTime() {
        mRecordStart = SystemClock.uptimeMillis();
        mPausedTotal = 0;
        mPaused = false;
    }

    public synchronized void RecordStart(int sampleRate, int channel) {
        try {
            mOut = new FileOutputStream(mPath);
            notify(EVENT_START, mPath);
        } catch (IOException e) {
            mOut = null;
            notify(EVENT_ERROR, e.getMessage());
        }
    }

    public synchronized void SendVideoRawData(byte[] data, int length, long pts, int flip) {
        mLastFrame = data.clone();
        write(data, length);
    }

    public synchronized void SendAudioRawData(byte[] data, int length) {
        write(data, length);
    }

    private void write(byte[] data, int length) {
        if (mOut == null || mPaused) {
            return;
        }
        try {
            mOut.write(data, 0, length);
        } catch (IOException e) {
            notify(EVENT_ERROR, e.getMessage());
        }
    }

    public void RecordPause() {
        if (!mPaused) {
            mPaused = true;
            mPausedAt = SystemClock.uptimeMillis();
        }
    }

    public void RecordResume() {
        if (mPaused) {
            mPaused = false;
            mPausedTotal += SystemClock.uptimeMillis() - mPausedAt;
        }
    }

    /** Unpaused ms since RecordStart. */
    public long GetRecordTime() {
        long now = mPaused ? mPausedAt : SystemClock.uptimeMillis();
        return mRecordStart == 0 ? 0 : now - mRecordStart - mPausedTotal;
    }

    public long GetPeriodTime() {
        return GetRecordTime();
    }

    public synchronized void stop() {
        if (mOut != null) {
            try {
                mOut.close();
            } catch (IOException ignored) {
            }
            mOut = null;
            notify(EVENT_STOP, mPath);
        }
    }

    public void ResetRecord() {
        stop();
        mRecordStart = 0;
    }

    public void RecordClose() {
        stop();
    }

    /** The last frame's luma as grey ARGB pixels, for the cover. */
    public void GetLastPic(int[] pixels, int count) {
        for (int i = 0; i < count; i++) {
            int y = mLastFrame != null && i < mLastFrame.length ? mLastFrame[i] & 0xff : 0x80;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
    }

    private void notify(int event, String message) {
        if (mListener != null) {
            mListener.onMediaNotify(event, message);
        }
    }
}
