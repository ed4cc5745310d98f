/*
 * Mutable state of a published post that is being edited again, handed to
 * ReeditPostUseCase.reedit. Its picture, video and audio lists first go through
 * PostMixManager.uploadMedia, and then the whole object goes to PostRepository.reeditPost. It
 * keeps two views of the content: EditDataVO units for the page and PostEditDataDO units for the
 * request. PostRequestMapper.toCreatePostRO also uses this class for new posts, filling only the
 * four content lists, so it can reuse MixedPostReeditConverter.toPostModifyRO.
 */
package com.youku.planet.postpublish.publish.post.domain.publish.entity;

import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostEditDataDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;

import java.util.ArrayList;
import java.util.List;

/**
 * A published post being edited again: what the page shows (edit data VOs), what is sent (edit
 * data DOs) and its media, already online or new.
 */
public class MixedPostReeditDO {
    /**
     * The id of the post being changed. It stays 0 when the mapper fills this object only to build
     * a new post's contents.
     */
    private long postId;
    private long fandomId;
    private String fandomName;
    private String title;
    private String topicTitle;
    /**
     * These three media lists are what reedit passes to PostMixManager.uploadMedia before it
     * saves.
     */
    private List<PostPicDO> postPicDOs = new ArrayList<>();
    private List<PostAudioDO> postAudioDOs = new ArrayList<>();
    private List<PostVideoDO> postVideoDOs = new ArrayList<>();
    private List<EditDataVO> editDataVOs = new ArrayList<>();
    /**
     * The mapper copies a MixedPostDO's units into this list when it builds a new post.
     */
    private List<PostEditDataDO> editDataDOs = new ArrayList<>();
    /**
     * Stays null unless a vote is set.
     */
    private MixedPostVote mixedPostVoteDO;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getFandomId() {
        return fandomId;
    }

    public void setFandomId(long fandomId) {
        this.fandomId = fandomId;
    }

    public String getFandomName() {
        return fandomName;
    }

    public void setFandomName(String fandomName) {
        this.fandomName = fandomName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public List<PostPicDO> getPostPicDOs() {
        return postPicDOs;
    }

    public void setPostPicDOs(List<PostPicDO> postPicDOs) {
        this.postPicDOs = postPicDOs;
    }

    public List<PostAudioDO> getPostAudioDOs() {
        return postAudioDOs;
    }

    public void setPostAudioDOs(List<PostAudioDO> postAudioDOs) {
        this.postAudioDOs = postAudioDOs;
    }

    public List<PostVideoDO> getPostVideoDOs() {
        return postVideoDOs;
    }

    public void setPostVideoDOs(List<PostVideoDO> postVideoDOs) {
        this.postVideoDOs = postVideoDOs;
    }

    public List<EditDataVO> getEditDataVOs() {
        return editDataVOs;
    }

    public void setEditDataVOs(List<EditDataVO> editDataVOs) {
        this.editDataVOs = editDataVOs;
    }

    public List<PostEditDataDO> getEditDataDOs() {
        return editDataDOs;
    }

    public void setEditDataDOs(List<PostEditDataDO> editDataDOs) {
        this.editDataDOs = editDataDOs;
    }

    public MixedPostVote getMixedPostVoteDO() {
        return mixedPostVoteDO;
    }

    public void setMixedPostVoteDO(MixedPostVote mixedPostVoteDO) {
        this.mixedPostVoteDO = mixedPostVoteDO;
    }
}
