/*
 * Captures 16-bit PCM from the microphone on a background thread and passes each chunk it reads to
 * the RtmpPublish, but only while encoding is on and a publisher is set. The calls must come in
 * this order: init, which must return true; start; then startEncode and stopEncode any number of
 * times, which gate forwarding without stopping capture; and finally free, which stops the thread
 * and releases the recorder. mRunning and mEncoding are volatile because the reader thread polls
 * them while other threads set them.
 */
package com.ali.music.media.cameracollection;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone with Android's AudioRecord and, while encoding is on, hands the PCM to
 * the encoder of the recording.
 */
public class AudioRecordFile {
    private RtmpPublish mPublish;
    private AudioRecord mAudioRecord;
    private int mBufferSize;
    private volatile boolean mRunning;
    private volatile boolean mEncoding;
    private Thread mThread;

    public void setPublishObj(RtmpPublish publish) {
        mPublish = publish;
    }

    public boolean init(int sampleRate, int channel) {
        int channelConfig = channel == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // The buffer is at least 2048 bytes; getMinBufferSize returns a negative error code for
        // unsupported parameters, and max turns that into 2048 as well.
        mBufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT), 2048);
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, mBufferSize);
            // The constructor can return without throwing yet leave the recorder uninitialized;
            // that case is released and reported as false, the same as an exception.
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
        } catch (RuntimeException e) {
            mAudioRecord = null;
        }
        return mAudioRecord != null;
    }

    public void start() {
        // Requires a successful init, because mAudioRecord is used without a null check.
        mAudioRecord.startRecording();
        mRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[mBufferSize];
                while (mRunning) {
                    int read = mAudioRecord.read(buffer, 0, buffer.length);
                    if (read > 0 && mEncoding && mPublish != null) {
                        mPublish.SendAudioRawData(buffer, read);
                    } else if (read <= 0) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }, "AudioRecordFile");
        mThread.start();
    }

    public void startEncode() {
        mEncoding = true;
    }

    public void stopEncode() {
        mEncoding = false;
    }

    public void free() {
        // The flags are cleared and the thread is interrupted and joined before stop and release,
        // so the recorder is no longer being read when it is torn down.
        mRunning = false;
        mEncoding = false;
        if (mThread != null) {
            mThread.interrupt();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }
}
