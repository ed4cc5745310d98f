/*
 * Mutable holder that a list row fills and tags onto its player. Only some fields are read back:
 * VideoPlayHelper reads isAutoPlay to pick what to play, the player's tap reads getPlayableUri,
 * and a few getters return their fields; the other fields have no getter. Some pairs of setters
 * write one field: setTrackingEvent and setTrackInfo both set trackInfo, setSourceType and
 * setVideoSourceType both set sourceType, and setVid is read back through getVideoId.
 */
package com.youku.planet.autoplay.videoplay.model;

/**
 * What an {@code ImmersiveVideoPlayerView} plays, carried on its
 * {@code R.id.hover_player_video_model_tag} tag: a local file (videoPath, or reeditVideoPath while
 * a post is re-edited) or a URL (playUrl, sourceUrl, videoContent).
 */
public class VideoPlayModel {
    private long fandomId;
    private long postId;
    /**
     * Read by VideoPlayHelper; only players whose model has this set start automatically when a
     * list settles.
     */
    private boolean autoPlay;
    private String playUrl;
    private int playType;
    private String sourceUrl;
    private Object trackInfo;
    private String videoPath;
    private String reeditVideoPath;
    private int playMode;
    private boolean localVideo;
    private int sourceType;
    private int rotation;
    private boolean editMode;
    private String vid;
    private String videoContent;
    private boolean inline;

    /**
     * The first address that is set: the local file, then the URLs.
     */
    public String getPlayableUri() {
        // Array order is the priority. For example, with videoPath empty and reeditVideoPath
        // "/a.mp4", the result is "/a.mp4" even if playUrl is also set.
        String[] uris = {videoPath, reeditVideoPath, playUrl, sourceUrl, videoContent};
        for (String uri : uris) {
            // Both null and empty strings are skipped. When all five are null or empty, the result
            // is null and the player does not start.
            if (uri != null && uri.length() > 0) {
                return uri;
            }
        }
        return null;
    }

    public void setFandomId(long fandomId) {
        this.fandomId = fandomId;
    }

    public long getFandomId() {
        return fandomId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getPostId() {
        return postId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Writes the same field as setTrackInfo; the later of the two calls wins.
     */
    public void setTrackingEvent(Object trackInfo) {
        this.trackInfo = trackInfo;
    }

    public void setTrackInfo(Object trackInfo) {
        this.trackInfo = trackInfo;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getReeditVideoPath() {
        return reeditVideoPath;
    }

    public void setReeditVideoPath(String reeditVideoPath) {
        this.reeditVideoPath = reeditVideoPath;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setLocalVideo(boolean localVideo) {
        this.localVideo = localVideo;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Writes the same field as setSourceType.
     */
    public void setVideoSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public String getVideoId() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public void setInline(boolean inline) {
        this.inline = inline;
    }
}
