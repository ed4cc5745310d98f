/*
 * Drives segmented camera recording through RecordControl. The constructor configures video, audio
 * and the back camera and adds a GLSurfaceView. Preview frames are fed to the recorder, and each
 * start/stop pair writes one clip into the video_record folder of the cache dir. Parallel lists of
 * clip files and clip lengths give the total recorded time, which caps recording at MAX_DURATION,
 * drives the progress bar and gates sending at MIN_DURATION. Sending stops any running clip, joins
 * the clips into one file and writes a JPEG cover.
 */
package com.youku.planet.postpublish.publish.video.presentation.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ali.music.media.cameracollection.RecordControl;
import com.youku.planet.postpublish.publish.widget.video.IVideoRecordView;
import com.youku.uiframework.BasePresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a video in clips with the camera: each press records one clip into its own file, the
 * last clip can be dropped, and sending joins the clips into one file with a cover picture.
 */
public class VideoRecordPresenter extends BasePresenter<IVideoRecordView> implements Camera.PreviewCallback {
    public static final long MAX_DURATION = 15 * 1000L;
    public static final long MIN_DURATION = 3 * 1000L;
    /**
     * Interval in milliseconds between progress updates while recording.
     */
    private static final long TICK = 100;

    private final RecordControl mControl = new RecordControl();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in step with mClipDurations: entry i there is the length of mClips entry i.
     * stopRecording and deleteLastClip always change both lists together.
     */
    private final List<File> mClips = new ArrayList<>();
    private final List<Long> mClipDurations = new ArrayList<>();
    private final File mDir;
    /**
     * False when there is no camera or CreateCamera failed; startRecording then does nothing.
     */
    private boolean mReady;
    private boolean mRecording;
    private File mCurrentClip;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // Stops a tick that runs after recording has ended.
            if (!mRecording) {
                return;
            }
            // Counts the saved clips plus the running one, e.g. 6000 ms saved plus 2500 live gives
            // 8500, shown as 8500*100/15000 = 56 percent.
            long elapsed = recordedDuration() + mControl.GetRecordTime();
            mBindView.setVideoProgress((int) (elapsed * 100 / MAX_DURATION));
            if (elapsed >= MAX_DURATION) {
                // At the cap the clip ends here, and stopRecording clamps its length.
                stopRecording();
            } else {
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    public VideoRecordPresenter(IVideoRecordView view) {
        super(view);
        Activity activity = view.getActivity();
        // Clips, joined videos and covers all go into this folder. The mkdirs result is ignored,
        // so a failure shows only when a file is written.
        mDir = new File(activity.getCacheDir(), "video_record");
        mDir.mkdirs();
        mControl.setVideoParameter(640, 480, 1000 * 1000);
        mControl.setAudioParameter(44100, 1);
        mControl.setCameraType(RecordControl.CAMERA_BACK);
        mControl.SetSufaceParameter(this, activity);
        GLSurfaceView glView = new GLSurfaceView(activity);
        mControl.setGlView(glView);
        view.addCameraView(glView);
        // The && skips CreateCamera when the device reports no camera.
        mReady = Camera.getNumberOfCameras() > 0 && mControl.CreateCamera();
        if (!mReady) {
            // The error is shown once here; after that, startRecording returns without feedback.
            view.showRecordError();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        mControl.FeedVideoData(data);
        // Hands the byte array back to the camera's callback buffer queue so it can be filled with
        // a later frame.
        camera.addCallbackBuffer(data);
    }

    public void startRecording() {
        // Refused while the camera is not ready, while a clip is running, or once the whole cap is
        // used.
        if (!mReady || mRecording || recordedDuration() >= MAX_DURATION) {
            return;
        }
        // The timestamp gives successive clips separate files.
        mCurrentClip = new File(mDir, "clip_" + System.currentTimeMillis() + ".mp4");
        mControl.setFilePath(mCurrentClip.getAbsolutePath());
        // On failure no flag is set and no clip is added.
        if (!mControl.StartRecord()) {
            mBindView.showRecordError();
            return;
        }
        mRecording = true;
        mBindView.highLightRecordBtn();
        mHandler.postDelayed(mTicker, TICK);
    }

    public void stopRecording() {
        if (!mRecording) {
            return;
        }
        // The length is read before StopRecord and clamped to the time left, e.g. 12000 ms saved
        // and 3400 read gives min(3400, 3000) = 3000. The total therefore never exceeds
        // MAX_DURATION.
        long duration = Math.min(mControl.GetRecordTime(), MAX_DURATION - recordedDuration());
        mControl.StopRecord();
        mRecording = false;
        mHandler.removeCallbacks(mTicker);
        // Short clips are kept; only the total is compared with MIN_DURATION, when sending.
        mClips.add(mCurrentClip);
        mClipDurations.add(duration);
        mBindView.showDeleteIcon();
        refreshProgress();
    }

    public void deleteLastClip() {
        if (mRecording || mClips.isEmpty()) {
            return;
        }
        // Removes the newest file from the list and deletes it; the result of delete is not
        // checked.
        mClips.remove(mClips.size() - 1).delete();
        mClipDurations.remove(mClipDurations.size() - 1);
        if (mClips.isEmpty()) {
            mBindView.hideDeleteIcon();
        }
        refreshProgress();
    }

    public boolean hasRecordedContent() {
        // True during a recording even before any clip has been saved.
        return mRecording || !mClips.isEmpty();
    }

    /**
     * Joins the clips and hands the file, its cover and its length (ms) to the page; a recording
     * shorter than {@link #MIN_DURATION} is refused.
     */
    public void sendRecording() {
        // Stops a running clip first so that its length counts.
        stopRecording();
        long duration = recordedDuration();
        // e.g. a total of 2900 ms is refused; the clips are kept so the user can record more.
        if (duration < MIN_DURATION) {
            mBindView.showTooShortTip();
            return;
        }
        File video = new File(mDir, "video_" + System.currentTimeMillis() + ".mp4");
        File cover = new File(mDir, "cover_" + System.currentTimeMillis() + ".jpg");
        try {
            join(video);
            // The cover comes from RecordControl's first picture, not from the joined file.
            Bitmap picture = mControl.getFirstPic();
            OutputStream out = new FileOutputStream(cover);
            try {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Any IOException while joining or writing the cover shows the error and keeps the
            // clips; partly written files stay in the folder.
            mBindView.showRecordError();
            return;
        }
        // The clip files are not deleted here; only the joined file path, the cover path and the
        // total length are handed on.
        mBindView.closePageForRequest(video.getAbsolutePath(), cover.getAbsolutePath(), duration);
    }

    /**
     * Appends each clip's bytes in recording order to target through an 8 KB buffer. Every stream
     * is closed in a finally block, even when a read or write throws.
     */
    private void join(File target) throws IOException {
        byte[] buffer = new byte[8192];
        OutputStream out = new FileOutputStream(target);
        try {
            for (File clip : mClips) {
                InputStream in = new FileInputStream(clip);
                try {
                    int read;
                    // read returns -1 at end of stream; the > 0 test also ends the loop on a read
                    // of 0.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * Sums only the saved clip lengths; a running clip is not counted.
     */
    private long recordedDuration() {
        long total = 0;
        for (Long duration : mClipDurations) {
            total += duration;
        }
        return total;
    }

    private void refreshProgress() {
        long total = recordedDuration();
        // Percentage of MAX_DURATION with integer division, e.g. 7500 ms gives 50.
        mBindView.setVideoProgress((int) (total * 100 / MAX_DURATION));
        // Dims the button at the cap and re-highlights it otherwise, which also re-enables it
        // after a clip is deleted.
        if (total >= MAX_DURATION) {
            mBindView.dimRecordBtn();
        } else {
            mBindView.highLightRecordBtn();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticker is removed before the recorder is released. StopRecord is called even when no
        // clip is running.
        mHandler.removeCallbacks(mTicker);
        mControl.StopRecord();
        mControl.CloseCamera();
        mControl.CloseRecord();
    }
}
