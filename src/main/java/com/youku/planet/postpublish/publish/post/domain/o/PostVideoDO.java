/*
 * A mutable bean for one video of a post. It sits in the video lists of MixedPostDO,
 * MixedPostDraftsDo and MixedPostReeditDO, which are passed to the converter and to
 * PostMixManager.uploadMedia.
 */
package com.youku.planet.postpublish.publish.post.domain.o;

/**
 * A video of a post: local path, uploaded id, cover, duration in ms, size and rotation.
 */
public class PostVideoDO {
    private String path;
    private String url;
    /**
     * The cover is kept in the same object as the video, so a video unit and its cover image
     * always travel together.
     */
    private String videoCover;
    private long duration;
    private int width;
    private int height;
    /**
     * Rotation is stored exactly as given; width and height are not swapped here to account for
     * it.
     */
    private int rotation;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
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

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
