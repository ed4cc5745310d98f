/*
 * An immutable pair that ties a local image path to the URL it was uploaded to. Callers of
 * UploadRepository's list uploads can use it to match each result to its file.
 */
package com.youku.planet.postpublish.publish.post.domain.publish.entity;

/**
 * A local image path and the URL it was uploaded to.
 */
public class ImagePathUrl {
    private final String path;
    private final String url;

    public ImagePathUrl(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
