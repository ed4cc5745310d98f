/*
 * Contract the vote creation screen fulfils for VoteCreationPresenter: the getters supply the form
 * fields read when building a create or reedit request. The other methods let the presenter show
 * dialogs, toasts and an uploading state, set the page result and close it.
 */
package com.youku.planet.postpublish.publish.vote.presenter;

import java.util.List;

/**
 * 投票创建view接口
 */

public interface IVoteCreationView {

    VoteCreationPresenter getPresenter();

    boolean hasVoteData();

    void closePage();

    void showGiveUpDialog();

    void showToast(int i);

    long getFandomId();

    long getPostId();

    String getTittle();

    int getVoteType();

    String getDescription();

    long getTopicId();

    long getDuration();

    List<String> getTextList();

    List<String> getImagePathList();

    void showUploadingView();

    void hideUploadingView();

    int getOptionalNumber();

    long getVoteId();

    void setSuccessRequestResult(Long aLong);

    void setCanceledRequestResult();

    void onTopicChange(long topicId, String topicName);

    boolean isDataReady();
}
