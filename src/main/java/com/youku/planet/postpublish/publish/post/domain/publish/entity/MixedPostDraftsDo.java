/*
 * A snapshot of the mixed post editor that is stored as a JSON file. PublishPostUseCase.getDrafts
 * parses it with fastjson, either from the given path or from
 * FansConstant.MIX_POST_DATA_FILE_PATH, and PostDraftHelper.clearDraft deletes that default file.
 * Unlike MixedPostDO, it keeps the page's EditDataVO units instead of the units that are sent,
 * plus the fandom name and the hideTopic flag. fastjson maps the getters and setters to JSON keys,
 * so renaming an accessor changes the file format, and older drafts then lose that field.
 */
package com.youku.planet.postpublish.publish.post.domain.publish.entity;

import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved draft of the mixed post editor, written and read as JSON.
 */
public class MixedPostDraftsDo {
    private String title;
    private long tagId;
    private long fandomId;
    private String fandomName;
    private boolean hideTopic;
    /**
     * The lists start empty, so a draft whose JSON has no key for a list still gives an empty list
     * rather than null.
     */
    private List<EditDataVO> editData = new ArrayList<>();
    private List<PostPicDO> postPicDOs = new ArrayList<>();
    private List<PostVideoDO> postVideoDOs = new ArrayList<>();
    private List<PostAudioDO> postAudioDOs = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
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

    public boolean getHideTopic() {
        return hideTopic;
    }

    public void setHideTopic(boolean hideTopic) {
        this.hideTopic = hideTopic;
    }

    public List<EditDataVO> getEditData() {
        return editData;
    }

    public void setEditData(List<EditDataVO> editData) {
        this.editData = editData;
    }

    public List<PostPicDO> getPostPicDOs() {
        return postPicDOs;
    }

    public void setPostPicDOs(List<PostPicDO> postPicDOs) {
        this.postPicDOs = postPicDOs;
    }

    public List<PostVideoDO> getPostVideoDOs() {
        return postVideoDOs;
    }

    public void setPostVideoDOs(List<PostVideoDO> postVideoDOs) {
        this.postVideoDOs = postVideoDOs;
    }

    public List<PostAudioDO> getPostAudioDOs() {
        return postAudioDOs;
    }

    public void setPostAudioDOs(List<PostAudioDO> postAudioDOs) {
        this.postAudioDOs = postAudioDOs;
    }
}
