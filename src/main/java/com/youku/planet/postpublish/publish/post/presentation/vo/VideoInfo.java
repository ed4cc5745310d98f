/*
 * A mutable video description filled either by fromBundle from recorder result extras or by
 * setters. Some fields have two accessor pairs: getPath and getVideoPath share path, getCoverUrl
 * and getCoverPath share coverUrl, and setRotate writes rotation.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import android.os.Bundle;

/**
 * A recorded or chosen video: local path, cover, duration (ms), size and rotation.
 */
public class VideoInfo {
    private String path;
    private String coverUrl;
    private long duration;
    private int width;
    private int height;
    private int rotation;
    /**
     * Only set through setVid; fromBundle never fills it, so it stays null there.
     */
    private String vid;

    /**
     * Reads the result extras of the video recorder.
     */
    public static VideoInfo fromBundle(Bundle bundle) {
        // A new object even for a null bundle, so callers never get null; that object has null
        // path and cover and zero numbers.
        VideoInfo info = new VideoInfo();
        if (bundle != null) {
            // A missing key reads as null for strings and 0 for numbers, the Bundle defaults.
            info.path = bundle.getString("video_path");
            info.coverUrl = bundle.getString("frame_key");
            info.duration = bundle.getLong("duration");
            info.width = bundle.getInt("width");
            info.height = bundle.getInt("height");
            // The rotation comes from the "rotate" key and lands in the field that getRotation
            // reads.
            info.rotation = bundle.getInt("rotate");
        }
        return info;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoPath() {
        return path;
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverPath() {
        return coverUrl;
    }

    public void setCoverPath(String coverPath) {
        this.coverUrl = coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotate(int rotation) {
        this.rotation = rotation;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
