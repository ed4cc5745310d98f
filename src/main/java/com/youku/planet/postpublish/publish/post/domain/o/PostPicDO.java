/*
 * A mutable bean for one picture of a post. It sits in the picture lists of the post, draft and
 * reedit objects, and UploadRepository.uploadPostPics also emits it.
 */
package com.youku.planet.postpublish.publish.post.domain.o;

/**
 * An image of a post: local path, uploaded url and size.
 */
public class PostPicDO {
    private String path;
    private String url;
    private int width;
    private int height;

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
}
