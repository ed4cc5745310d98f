/*
 * A mutable bean for one audio clip of a post. It travels in the audio lists of MixedPostDO,
 * MixedPostDraftsDo and MixedPostReeditDO and is passed along with them to the converter and to
 * the media upload step.
 */
package com.youku.planet.postpublish.publish.post.domain.o;

/**
 * An audio clip of a post: local path, uploaded url and duration in ms.
 */
public class PostAudioDO {
    private String path;
    private String url;
    private long duration;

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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
