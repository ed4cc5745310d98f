/*
 * Mutable holder for a vote's option texts and option ids. The setters keep the caller's own
 * lists, so clear empties those same lists in place and skips any list that is still null.
 */
package com.youku.planet.postpublish.publish.vote.model;

import java.util.List;

/**
 * 投票表单创建数据对象
 *
 */
public final class VoteFormData {

    private List<String> textList;
    private List<Integer> optionIdList;

    public VoteFormData() {
    }

    public final List<String> getTextList() {
        return textList;
    }

    public final void clear() {
        if (textList != null) {
            textList.clear();
        }
        if (optionIdList != null) {
            optionIdList.clear();
        }
    }

    public final void setTextList(List<String> textList) {
        this.textList = textList;
    }

    public final List<Integer> getOptionIdList() {
        return optionIdList;
    }

    public final void setOptionIdList(List<Integer> optionIdList) {
        this.optionIdList = optionIdList;
    }
}
