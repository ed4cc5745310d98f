/*
 * Holds one block of a mixed post, and contentType decides which fields the binder reads. content
 * is the text for type 1, the image, GIF or audio URL for types 2, 5 and 3, and the video content
 * string for type 6. width and height size images and GIFs. video feeds type 4 and media carries
 * the auto-play flag and playId. topicId and topicName enrich text blocks, and hasTopMargin picks
 * the image margins.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostJhwModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.VideoInfo;

import java.util.Collections;

public class MixedPostVo extends AdapterItem{

    /**
     * Read for the auto-play flag and the playId; null means no auto-play.
     */
    public PostJhwModel media;
    /**
     * Used only by type 4, whose player stays hidden when this is null.
     */
    public VideoInfo video;
    private long postId;
    private String content;
    private String coverUrl;
    /**
     * A zero width or height keeps a type-2 image hidden.
     */
    private int height;
    private int width;
    private int contentType;
    public long topicId;
    /**
     * A non-blank topic name makes a type-1 text block visible even with blank content.
     */
    public String topicName;

    /**
     * 时长都以s为单位
     */
    private int duration;
    /**
     * duration drives the type-3 audio bar, and videoDuration drives the type-6 player; the binder
     * multiplies both by 1000.
     */
    private int videoDuration;

    private long fandomId;
    /**
     * Defaults to true, which gives images 12dp on the left, top and right instead of only below.
     */
    public boolean hasTopMargin = true;

    public MixedPostVo(){
        Collections.emptyList();
    }

    public final int getHeight() {
        return height;
    }

    public final long getPostId() {
        return postId;
    }

    public final String getContent() {
        return content;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setPostId(long postId) {
        this.postId = postId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final int getWidth() {
        return width;
    }

    public final long getFandomId() {
        return fandomId;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setFandomId(long fandomId) {
        this.fandomId = fandomId;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final int getContentType() {
        return contentType;
    }

    public final void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final int getVideoDuration() {
        return videoDuration;
    }

    public final void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }
}
