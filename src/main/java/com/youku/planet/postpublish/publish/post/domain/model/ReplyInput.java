/*
 * A plain holder with public fields. The media lists start empty, so a reply whose lists were
 * never replaced is sent with empty lists rather than null.
 */
package com.youku.planet.postpublish.publish.post.domain.model;

import com.youku.planet.api.community.data.PostPicPO;
import com.youku.planet.api.community.data.PostVideoPO;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply to send to a post: its text and the uploaded pictures (GIFs among them) and videos.
 */
public class ReplyInput {
    public long postId;
    public long fandomId;
    public String content;
    public List<PostPicPO> pics = new ArrayList<>();
    public List<PostVideoPO> videos = new ArrayList<>();
}
