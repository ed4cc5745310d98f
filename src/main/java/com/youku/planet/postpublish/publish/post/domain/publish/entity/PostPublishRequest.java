/*
 * Mutable input for a vote post. PublishPostUseCase.createPost uploads each entry of the image
 * path list and then replaces that list with the returned URLs before calling createVotePost. The
 * same field therefore holds local paths before publishing and URLs afterwards.
 * PostRequestMapper.toCreateVotePostRO then pairs texts and images by index into options. Both
 * lists start empty, so a text-only vote never needs the image list to be set.
 */
package com.youku.planet.postpublish.publish.post.domain.publish.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A vote post to publish: texts for a text vote, local image paths for an image vote.
 */
public class PostPublishRequest {
    private long fandomId;
    private String sessionId;
    /**
     * Copied to the vote's type unchanged; its value is not checked here.
     */
    private int voteType;
    private long topicId;
    private String title;
    private String description;
    private long duration;
    private List<String> textList = new ArrayList<>();
    /**
     * Holds local paths until createPost replaces the list with upload URLs. A request object
     * reused after publishing already holds URLs here.
     */
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Copied to the vote's optional number with no check against the number of options.
     */
    private int optionalNumber;

    public long getFandomId() {
        return fandomId;
    }

    public void setFandomId(long fandomId) {
        this.fandomId = fandomId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * How long the vote stays open, in ms.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<String> getTextList() {
        return textList;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public int getOptionalNumber() {
        return optionalNumber;
    }

    public void setOptionalNumber(int optionalNumber) {
        this.optionalNumber = optionalNumber;
    }
}
