/*
 * Drives the screen for creating or re-editing a mixed post made of a title, text, images, GIFs,
 * video and audio. onPublishClick runs the network, title, content, send-rate, Wi-Fi and
 * single-upload checks. submitPost then reads everything from the bound view into a MixedPostDO
 * and hands it to PostMixManager, with this presenter as the IPublishCallBack, so the compress and
 * publish callbacks below update the view. Re-editing goes instead through reeditPost and
 * ReeditPostUseCase, and its result lands in PublishResultSubscriber. entrySource, reeditMode and
 * fromDraft are set by the screen and the draft loader, and they decide what follows a successful
 * publish.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.api.community.data.PostTopicsPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.community.R;
import com.youku.planet.joinfandomservice.manager.FandomFollowManager;
import com.youku.planet.postpublish.publish.net.error.RetryErrorChecker;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.post.data.error.UploadFailedException;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;
import com.youku.planet.postpublish.publish.post.domain.convert.MixedPostConverter;
import com.youku.planet.postpublish.publish.post.domain.o.PostEditDataDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.publish.usecase.PublishPostUseCase;
import com.youku.planet.postpublish.publish.post.domain.publish.usecase.ReeditPostUseCase;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDraftsDo;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.presentation.helper.PostDraftHelper;
import com.youku.planet.postpublish.publish.post.presentation.helper.PublishSessionHelper;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.planet.postpublish.publish.postmix.presentation.IPublishCallBack;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixManager;
import com.youku.planet.postpublish.publish.postmix.presentation.view.IImagePostCreationView;
import com.youku.planet.topic.data.repository.TopicRepositoryImpl;
import com.youku.planet.topic.domain.usecase.GetTopicUseCase;
import com.youku.planet.topic.presentation.mapper.TopicMapper;
import com.youku.planet.topic.presentation.model.TopicViewModel;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;
import com.youku.utils.CollectionUtils;
import com.youku.utils.EnvironmentUtils;
import com.youku.utils.FileUtils;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImagePostCreationPresenter extends com.youku.uiframework.BasePresenter<IImagePostCreationView>
        implements IPublishCallBack {
    private PublishPostUseCase publishService;
    /**
     * Defaults to 1, the value under which onPublishSuccess may open an entry page; 0 selects the
     * topic-list broadcast instead.
     */
    private int entrySource = 1;
    private boolean reeditMode;
    /**
     * Set when drafts are loaded and sent with the post in submitPost.
     */
    private boolean fromDraft = false;

    public ImagePostCreationPresenter(IImagePostCreationView view) {
        super(view);
        this.publishService = new PublishPostUseCase(PostRepositoryImpl.getInstance(), UploadRepositoryImpl.getInstance());
    }

    public final void setEntrySource(int entrySource) {
        this.entrySource = entrySource;
    }

    public final void loadDefaultTopic(long topicId) {
        // -1 means no default topic, so nothing is fetched.
        if (topicId != -1L) {
            new GetTopicUseCase(new TopicRepositoryImpl());
            this.execute(TopicRepositoryImpl.fetchTopic(topicId, 1), new DefaultTopicSubscriber());
        }
    }

    public final void loadDrafts(String draft) {
        // Set before the fetch returns, so a submit after a failed draft load still counts as
        // coming from a draft.
        this.fromDraft = true;
        this.execute(
                this.publishService.getDrafts(draft),
                new BaseSubscriber() {
                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public final void onNext(Object o) {
                        // The draft data is converted for publishing before the view fills its
                        // fields from it.
                        MixedPostDraftsDo mixedPostDraftsDo = (MixedPostDraftsDo) o;
                        mBindView.fillPageDataFromDrafts(MixedPostConverter.copyDraftsForPublish(mixedPostDraftsDo));
                    }
                }
        );
    }

    public final void setReeditMode(boolean reeditMode) {
        this.reeditMode = reeditMode;
    }

    public final boolean isReeditMode() {
        return this.reeditMode;
    }

    private void openEnterPage(long postId, String pageName) {
        // Opens pageName with the single-top flag, passing the new post id as postId and the
        // view's fandom id as id.
        new NavBuilder().setPageName(pageName).withNewTask(Intent.FLAG_ACTIVITY_SINGLE_TOP).addNumberParameter("postId", Long.valueOf(postId)).addNumberParameter("id", Long.valueOf(this.mBindView.getFandomId())).build().navigate();
    }

    public final void reeditPost() {
        // The waiting view stays up until PublishResultSubscriber hides it, on success or on
        // error.
        this.mBindView.showWaitingView();
        ReeditPostUseCase reeditUseCase = new ReeditPostUseCase(PostRepositoryImpl.getInstance());
        MixedPostReeditDO mixedPostReeditDO = new MixedPostReeditDO();
        mixedPostReeditDO.setPostId(this.mBindView.getPostId());
        mixedPostReeditDO.setTitle(this.mBindView.getPostTitle());
        List<PostPicDO> allPostPicDOs = mergePicList(this.mBindView.getPostImageDOs(), this.mBindView.getPostGifDOs());
        mixedPostReeditDO.setPostPicDOs(allPostPicDOs);
        mixedPostReeditDO.setPostVideoDOs(this.mBindView.getPostVideoDOs());
        mixedPostReeditDO.setPostAudioDOs(this.mBindView.getPostAudioDOs());
        List<EditDataVO> editData = this.mBindView.getEditData();
        List arrayList = new ArrayList();
        // Each entry yields at most one edit item, tested in this order: non-blank text (type 1),
        // image path (5 if it ends in .gif, else 2), video path (6), audio path (3). Unlike
        // submitPost, a media path only needs to be non-empty, not an existing file. Entries that
        // match none of these are dropped.
        for (EditDataVO e : editData) {
            PostEditDataDO editDataDO;
            if (StringUtils.isNotBlank(e.getInputStr())) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(e.getInputStr());
                editDataDO.setType(1);
                arrayList.add(editDataDO);
            } else if (!TextUtils.isEmpty(e.getImagePath())) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(e.getImagePath());
                if (e.getImagePath().endsWith(".gif")) {
                    editDataDO.setType(5);
                } else {
                    editDataDO.setType(2);
                }
                arrayList.add(editDataDO);
            } else if (!TextUtils.isEmpty(e.getVideoPath())) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(e.getVideoPath());
                editDataDO.setType(6);
                arrayList.add(editDataDO);
            } else if (!TextUtils.isEmpty(e.getAudioPath())) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(e.getAudioPath());
                editDataDO.setType(3);
                arrayList.add(editDataDO);
            }
        }
        mixedPostReeditDO.setEditDataDOs(arrayList);
        this.execute(
                reeditUseCase.reedit(mixedPostReeditDO),
                new PublishResultSubscriber());
    }

    /**
     * Builds a new list with the images first and then the GIFs. A null or empty list is skipped,
     * so the result is an empty list, not null, when both inputs are empty.
     */
    private static List<PostPicDO> mergePicList(List<PostPicDO> imageList, List<PostPicDO> gifList) {
        List<PostPicDO> picList = new ArrayList();
        if (CollectionUtils.isNotEmpty(imageList)) {
            picList.addAll(imageList);
        }
        if (CollectionUtils.isNotEmpty(gifList)) {
            picList.addAll(gifList);
        }
        return picList;
    }

    public final void onPublishClick() {
        // The checks run in order, and the first failure shows its toast and stops: network,
        // non-blank title, any media or text, PostDraftHelper.canSendNow, the Wi-Fi and video
        // rule, and finally whether PostMixManager is already uploading.
        if (EnvironmentUtils.Network.isAvailable()) {
            if (StringUtils.isBlank(this.mBindView.getPostTitle())) {
                this.mBindView.showToast(R.string.publish_post_lack_title_hint);
            } else if (hasContent()) {
                if (PostDraftHelper.canSendNow()) {
                    // A post with videos goes straight to submit only on Wi-Fi.
                    // Otherwise the user must confirm first. This assumes getPostVideoDOs never
                    // returns null.
                    if (EnvironmentUtils.Network.getType() == EnvironmentUtils.Network.TYPE_WIFI || this.mBindView.getPostVideoDOs().size() <= 0) {
                        if (PostMixManager.getInstance().isUploading()) {
                            this.mBindView.showToast(R.string.publish_uploading_only_one);
                        } else {
                            submitPost();
                        }
                    } else {
                        // On a non-Wi-Fi network with videos attached, the confirm dialog's
                        // positive button repeats the single-upload check before submitting; both
                        // buttons return true.
                        PostDraftHelper.createConfirmDialog(this.mBindView.getViewResources(), new ChoiceConfig.ButtonCallback() {
                            @Override
                            public final boolean onPositiveButtonClick() {
                                if (PostMixManager.getInstance().isUploading()) {
                                    ImagePostCreationPresenter.this.mBindView.showToast(R.string.publish_uploading_only_one);
                                } else {
                                    submitPost();
                                }
                                return true;
                            }

                            @Override
                            public final boolean onNegativeButtonClick() {
                                return true;
                            }
                        }).showDialog(this.mBindView.getFragment());
                    }
                } else {
                    this.mBindView.showToast(R.string.publish_post_send_frequently_hit);
                }
            } else {
                this.mBindView.showToast(R.string.publish_post_lack_content_hint);
            }
        } else {
            ToastHelper.show(R.string.network_unavailable);
        }
    }

    public final boolean hasContent() {
        // True when any of the four media lists is non-empty or any edit entry has non-blank text;
        // a title alone does not count.
        return hasAnyMedia() || hasTextInput();
    }

    private boolean hasTextInput() {
        List<String> arrayList = new ArrayList();
        for (EditDataVO editDataVO : this.mBindView.getEditData()) {
            if (StringUtils.isNotBlank(editDataVO.getInputStr())) {
                arrayList.add(editDataVO.getInputStr());
            }
        }
        return CollectionUtils.isNotEmpty(arrayList);
    }

    private boolean hasAnyMedia() {
        if (CollectionUtils.isNotEmpty(this.mBindView.getPostImageDOs())
                || CollectionUtils.isNotEmpty(this.mBindView.getPostVideoDOs())
                || CollectionUtils.isNotEmpty(this.mBindView.getPostAudioDOs())
                || CollectionUtils.isNotEmpty(this.mBindView.getPostGifDOs())
                ) {
            return true;
        }
        return false;
    }

    public final void onCloseRequested() {
        // Unlike hasContent, a non-blank title alone is enough to ask before leaving, so typed
        // work is not dropped without a prompt.
        boolean showGiveUpDialog = StringUtils.isNotBlank(this.mBindView.getPostTitle()) || hasAnyMedia() || hasTextInput();
        if (showGiveUpDialog) {
            this.mBindView.showGiveUpDialog();
        } else {
            this.mBindView.closePage();
        }
    }

    @Override
    public final void onCompressStart() {
        this.mBindView.showCompressingView();
    }

    @Override
    public final void onCompressSuccess() {
        this.mBindView.hideCompressingView();
    }

    @Override
    public final void onPublishStart() {
        this.mBindView.showUploadingView();
    }

    @Override
    public final void onPublishError(Throwable error) {
        // Both progress views are hidden first, because the error can arrive during compression or
        // during upload.
        this.mBindView.hideUploadingView();
        this.mBindView.hideCompressingView();
        // Errors that RetryErrorChecker handles get no failure UI here. For the rest, an
        // UploadFailedException gets the upload retry and any other error gets the publish retry;
        // both retries rerun onPublishClick.
        if (!new RetryErrorChecker().handle(error)) {
            error.printStackTrace();
            if (error instanceof UploadFailedException) {
                this.mBindView.showUploadingFailed(new UploadRetryAction(this));
            } else {
                this.mBindView.showPublishFailed(new PublishRetryAction(this));
            }
        }
    }

    @Override
    public final void onPublishSuccess(Long postId, boolean joinedFandom) {
        this.mBindView.hideUploadingView();
        // The saved draft is cleared as soon as the publish succeeds.
        PostDraftHelper.clearDraft();
        List videoPathList = new ArrayList();
        // Only video paths whose files still exist count toward the video success toast.
        for (EditDataVO editDataVO : this.mBindView.getEditData()) {
            if (FileUtils.fileExists(editDataVO.getVideoPath())) {
                videoPathList.add(editDataVO.getVideoPath());
            }
        }
        // Toast precedence: joining the fandom comes first, then the video hint when any video
        // file remains, and otherwise the plain success hint. Joining also updates the follow
        // state for this fandom.
        if (joinedFandom) {
            this.mBindView.showToast(R.string.publish_post_send_success_and_join_hint);
            FandomFollowManager.getInstance().updateJoinState(this.mBindView.getFandomId(), true);
        } else if (videoPathList == null || videoPathList.size() <= 0) {
            this.mBindView.showToast(R.string.publish_post_send_success_hint);
        } else {
            this.mBindView.showToast(R.string.publish_post_send_video_success_hint);
        }
        this.mBindView.showSuccess(postId);
        this.mBindView.closePage();
        // Example: with entrySource 1, not re-editing, opened from home publish and no enter page
        // name, this calls openEnterPage(postId, "actor_home_page"), and a null postId becomes 0.
        // With entrySource 0 from a topic detail, a local broadcast carries the post id instead.
        // Any other combination does nothing more.
        if (this.entrySource == 1 && !this.reeditMode && this.mBindView.isFromHomePublish()) {
            long postIdNotNull = 0;
            if (postId != null) {
                postIdNotNull = postId.longValue();
            }
            String pageName = this.mBindView.getEnterPageName();
            if (StringUtils.isNotBlank(pageName)) {
                openEnterPage(postIdNotNull, pageName);
            } else {
                openEnterPage(postIdNotNull, "actor_home_page");
            }
        } else if (this.entrySource == 0 && this.mBindView.isFromTopicDetail()) {
            Intent intent = new Intent("com.youku.planet.action.ACTION_UPDATE_TOPICLIST");
            intent.putExtra("postId", postId);
            LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
        }
    }

    private void submitPost() {
        PostMixManager manager = PostMixManager.getInstance();
        MixedPostDO mixedPostDO = new MixedPostDO();
        mixedPostDO.setFandomId(this.mBindView.getFandomId());
        this.mBindView.getFandomName();
        this.mBindView.isFromTask();
        mixedPostDO.setTopicId(this.mBindView.getTopicId());
        // Attaches the current publish session from PublishSessionHelper to the post.
        mixedPostDO.setPublishSession(PublishSessionHelper.getPublishSession());
        mixedPostDO.setTagId(this.mBindView.getTagId());
        mixedPostDO.setTitle(this.mBindView.getPostTitle());
        List<PostPicDO> allPostPicDOs = mergePicList(this.mBindView.getPostImageDOs(), this.mBindView.getPostGifDOs());
        mixedPostDO.setPicDOs(allPostPicDOs);
        mixedPostDO.setVideoDOs(this.mBindView.getPostVideoDOs());
        mixedPostDO.setAudioDOs(this.mBindView.getPostAudioDOs());
        List<EditDataVO> editData = this.mBindView.getEditData();
        List<PostEditDataDO> postEditDataDO = new ArrayList();
        Iterator it = editData.iterator();
        // Follows the same one-item-per-entry rule as reeditPost, but local media must exist on
        // disk. An image path that is not a file becomes type 2 if it matches a web URL and the
        // entry's type is not 5. An entry of type 5 keeps type 5 with its image path, whatever
        // that path is. Video (6) and audio (3) are checked only after these image cases.
        while (it.hasNext()) {
            PostEditDataDO editDataDO;
            EditDataVO editDataVO = (EditDataVO) it.next();
            if (StringUtils.isNotBlank(editDataVO.getInputStr())) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(editDataVO.getInputStr());
                editDataDO.setType(1);
                postEditDataDO.add(editDataDO);
            } else if (FileUtils.fileExists(editDataVO.getImagePath())) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(editDataVO.getImagePath());
                if (editDataVO.getImagePath().endsWith(".gif")) {
                    editDataDO.setType(5);
                } else {
                    editDataDO.setType(2);
                }
                postEditDataDO.add(editDataDO);
            } else if (StringUtils.isNotBlank(editDataVO.getImagePath()) &&Patterns.WEB_URL.matcher(editDataVO.getImagePath()).matches() && editDataVO.getType() !=5 ) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(editDataVO.getImagePath());
                editDataDO.setType(2);
                postEditDataDO.add(editDataDO);
            } else if (editDataVO.getType() == 5) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(editDataVO.getImagePath());
                editDataDO.setType(5);
                postEditDataDO.add(editDataDO);
            } else if (FileUtils.fileExists(editDataVO.getVideoPath())) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(editDataVO.getVideoPath());
                editDataDO.setType(6);
                postEditDataDO.add(editDataDO);
            } else if (FileUtils.fileExists(editDataVO.getAudioPath())) {
                editDataDO = new PostEditDataDO();
                editDataDO.setContent(editDataVO.getAudioPath());
                editDataDO.setType(3);
                postEditDataDO.add(editDataDO);
            }
        }
        mixedPostDO.setEditDataDOs(postEditDataDO);
        mixedPostDO.setAtUserIdList(this.mBindView.getAtUserIdList());
        mixedPostDO.setFromDraft(this.fromDraft);
        // The manager reports back through this presenter's compress and publish callbacks.
        manager.publish(mixedPostDO, this);
    }

    private final class DefaultTopicSubscriber extends PlanetSubscriber {
        @Override
        public final void onError(Throwable e) {
        }

        @Override
        public final void onNext(Object o) {
            PostTopicsPO po = (PostTopicsPO) o;
            // Errors are ignored. Only the first mapped topic is added, and only when the response
            // and its mPaging are non-null.
            if (po != null && po.mPaging != null) {
                List<TopicViewModel> list = TopicMapper.toViewModels(po.mTopics, null);
                if (list != null && !list.isEmpty()) {
                    TopicViewModel vo = list.get(0);
                    if (vo != null) {
                        ImagePostCreationPresenter.this.mBindView.addDefaultTopic(vo.getId(), vo.getName().toString());
                    }
                }
            }
        }
    }

    private final class PublishResultSubscriber extends PlanetSubscriber {
        @Override
        public final void onError(Throwable e) {
            // The waiting view is hidden on every error; the failure toast appears only when
            // RetryErrorChecker does not handle the error.
            if (!new RetryErrorChecker().handle(e)) {
                ToastHelper.show("发布失败");
            }
            mBindView.hideWaitingView();
        }

        @Override
        public final void onNext(Object obj) {
            // On success this closes the page and broadcasts a detail refresh that carries the
            // re-edited post's id.
            mBindView.hideWaitingView();
            mBindView.showToast(R.string.publish_post_send_success_hint);
            mBindView.closePage();
            Intent intent = new Intent("com.youku.plant.action.REFRESH_DETAIL");
            intent.putExtra("postId", mBindView.getPostId());
            LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
        }
    }
}
