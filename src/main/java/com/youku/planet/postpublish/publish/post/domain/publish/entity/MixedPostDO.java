/*
 * Mutable state of a mixed post just before it is sent. PostRequestMapper.toCreatePostRO reads its
 * ids, title, session, media lists, units and mention ids to build the create request, and
 * PostRepository.createMixedPost takes the whole object. The media must be uploaded by then,
 * because the converter builds units from their URLs. Every list starts empty rather than null,
 * and each setter stores the caller's list itself, not a copy.
 */
package com.youku.planet.postpublish.publish.post.domain.publish.entity;

import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostEditDataDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;

import java.util.ArrayList;
import java.util.List;

/**
 * A mixed post to publish: its content units in order, and the local media they name.
 */
public class MixedPostDO {
    private long fandomId;
    private long topicId;
    /**
     * Sent to the server as the request's session id.
     */
    private String publishSession;
    private long tagId;
    private String title;
    private List<PostPicDO> picDOs = new ArrayList<>();
    private List<PostVideoDO> videoDOs = new ArrayList<>();
    private List<PostAudioDO> audioDOs = new ArrayList<>();
    /**
     * The units in display order. The mapper passes this list to the converter together with the
     * picture, video and audio lists.
     */
    private List<PostEditDataDO> editDataDOs = new ArrayList<>();
    /**
     * Ids of the mentioned users, sent as the request's mAtUserIds.
     */
    private List<Long> atUserIdList = new ArrayList<>();
    /**
     * Marks a post that was started from a saved draft; it is false by default.
     */
    private boolean fromDraft;

    public long getFandomId() {
        return fandomId;
    }

    public void setFandomId(long fandomId) {
        this.fandomId = fandomId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getPublishSession() {
        return publishSession;
    }

    public void setPublishSession(String publishSession) {
        this.publishSession = publishSession;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PostPicDO> getPicDOs() {
        return picDOs;
    }

    public void setPicDOs(List<PostPicDO> picDOs) {
        this.picDOs = picDOs;
    }

    public List<PostVideoDO> getVideoDOs() {
        return videoDOs;
    }

    public void setVideoDOs(List<PostVideoDO> videoDOs) {
        this.videoDOs = videoDOs;
    }

    public List<PostAudioDO> getAudioDOs() {
        return audioDOs;
    }

    public void setAudioDOs(List<PostAudioDO> audioDOs) {
        this.audioDOs = audioDOs;
    }

    public List<PostEditDataDO> getEditDataDOs() {
        return editDataDOs;
    }

    public void setEditDataDOs(List<PostEditDataDO> editDataDOs) {
        this.editDataDOs = editDataDOs;
    }

    public List<Long> getAtUserIdList() {
        return atUserIdList;
    }

    public void setAtUserIdList(List<Long> atUserIdList) {
        this.atUserIdList = atUserIdList;
    }

    public boolean isFromDraft() {
        return fromDraft;
    }

    public void setFromDraft(boolean fromDraft) {
        this.fromDraft = fromDraft;
    }
}
