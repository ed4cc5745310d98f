/*
 * Holds one editor unit as plain fields plus two mention lists that start empty. The getters hand
 * out the stored lists themselves, so adding to a returned list changes this unit.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixPostAtDo;

import java.util.ArrayList;
import java.util.List;

/**
 * One unit of the rich editor: a text with its mentions, or an image, GIF, video or audio path.
 * The mention lists are never null, as the editor reads them for every text unit.
 */
public class EditDataVO {
    private String inputStr;
    private String imagePath;
    private String videoPath;
    private String audioPath;
    private int type;
    /**
     * Created at construction so a unit with no mentions reads an empty list.
     */
    private List<AtStrRange> atStrRangeList = new ArrayList<>();
    private List<MixPostAtDo> atUserList = new ArrayList<>();

    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AtStrRange> getAtStrRangeList() {
        return atStrRangeList;
    }

    public void setAtStrRangeList(List<AtStrRange> atStrRangeList) {
        // Replaces the list by reference, with no copy; later changes the caller makes show up
        // here.
        this.atStrRangeList = atStrRangeList;
    }

    public List<MixPostAtDo> getAtUserList() {
        return atUserList;
    }

    public void setAtUserList(List<MixPostAtDo> atUserList) {
        // Also stored by reference, with no copy.
        this.atUserList = atUserList;
    }
}
