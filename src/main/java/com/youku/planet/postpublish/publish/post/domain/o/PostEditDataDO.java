/*
 * A mutable bean for one unit, made of a type code and its content string. Lists of these keep a
 * post's order and are passed to MixedPostReeditConverter through PostRequestMapper.
 */
package com.youku.planet.postpublish.publish.post.domain.o;

/**
 * One content unit sent to the server: type 1 text, 2 image, 3 audio, 5 GIF, 6 video.
 */
public class PostEditDataDO {
    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
