/*
 * Public fields with no accessors; callers read and write them directly, and the object serializes
 * with its post.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import java.io.Serializable;

/**
 * The paid-play block of a post: its pay id, whether its special tag is set, and how its video
 * plays.
 */
public class PostJhwModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public long payId;
    public long playId;
    public boolean hasSpecialTag;
    public boolean autoPlay;
}
