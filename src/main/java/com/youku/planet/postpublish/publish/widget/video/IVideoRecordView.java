/*
 * Lists what a video recorder calls on its screen: progress, the camera preview, error and
 * too-short tips, delete-icon and record-button states, and closing with the recording's path,
 * frame key and duration.
 */
package com.youku.planet.postpublish.publish.widget.video;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/**
 * The video recorder's screen.
 */
public interface IVideoRecordView {
    Activity getActivity();

    /**
     * @param progress 0 to 100 of the longest recording
     */
    void setVideoProgress(int progress);

    void closePageForRequest(String path, String frameKey, long duration);

    void showRecordError();

    void showTooShortTip();

    void addCameraView(GLSurfaceView glSurfaceView);

    void showDeleteIcon();

    void hideDeleteIcon();

    void dimRecordBtn();

    void highLightRecordBtn();
}
