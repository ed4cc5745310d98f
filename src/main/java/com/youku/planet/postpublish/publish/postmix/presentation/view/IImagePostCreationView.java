/*
 * The contract between the mixed-post presenter and its page. The getters expose the page's
 * context (host fragment, resources, fandom, post, tag and topic ids, entry flags) and the
 * editor's current content, split into text edit data, mentioned user ids and media lists by kind.
 * The show/hide pairs drive the compressing, uploading and waiting overlays. Drafts and reedit
 * data enter the page through the two fill methods.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.view;

import android.content.res.Resources;

import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDraftsDo;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.uiframework.BaseFragment;

import java.util.List;

import rx.functions.Action0;

/**
 * The mixed post editor as its presenter sees it.
 */
public interface IImagePostCreationView {
    BaseFragment getFragment();

    Resources getViewResources();

    long getFandomId();

    String getFandomName();

    long getPostId();

    long getTagId();

    long getTopicId();

    String getPostTitle();

    String getEnterPageName();

    boolean isFromHomePublish();

    boolean isFromTask();

    boolean isFromTopicDetail();

    List<EditDataVO> getEditData();

    List<Long> getAtUserIdList();

    List<PostPicDO> getPostImageDOs();

    /**
     * GIFs are kept in their own PostPicDO list, separate from the images.
     */
    List<PostPicDO> getPostGifDOs();

    List<PostVideoDO> getPostVideoDOs();

    List<PostAudioDO> getPostAudioDOs();

    void addDefaultTopic(long topicId, String topicTitle);

    void fillPageDataFromDrafts(MixedPostDraftsDo mixedPostDraftsDo);

    void fillPageDataFromReeditData(MixedPostReeditDO mixedPostReeditDo);

    void showToast(int strRes);

    void showGiveUpDialog();

    void showCompressingView();

    void hideCompressingView();

    void showUploadingView();

    void hideUploadingView();

    void showWaitingView();

    void hideWaitingView();

    void showUploadingFailed(Action0 retry);

    void showPublishFailed(Action0 retry);

    void showSuccess(long postId);

    void closePage();
}
