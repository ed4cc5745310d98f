/*
 * Hosts the editor for a mixed post: a title plus rich content that can hold text, images, GIFs,
 * one video and one audio clip. On creation it reads the launch parameters, builds a
 * MixedPostEditAdapter over the inflated layout, and then creates an ImagePostCreationPresenter
 * (which receives this fragment as its view) and a TextInputPresenter for the input toolbar. After
 * the page loads, onLoadFinished fills the editor from re-edit data held in PostMixDataHolder,
 * from a saved draft, or from a default topic. The presenter works through the view methods here,
 * which read the live editor state back from the adapter. The edit mode chosen at launch decides
 * what back, close and publish do; drafts are saved as fastjson strings through PublishHelper.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baseproject.utils.Logger;
import com.youku.config.EnvConfig;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.publish.base.PublishPostConfigDialog;
import com.youku.planet.postpublish.publish.base.args.PublishArgs;
import com.youku.planet.postpublish.publish.common.FansConstant;
import com.youku.planet.postpublish.publish.common.PublishActionbarFragment;
import com.youku.planet.postpublish.publish.post.domain.convert.MixedPostReeditConverter;
import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDraftsDo;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.presentation.helper.PublishHelper;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.planet.postpublish.publish.post.presentation.vo.VideoInfo;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixDataHolder;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixManager;
import com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter.ImagePostCreationPresenter;
import com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter.TextInputPresenter;
import com.youku.planet.postpublish.publish.postmix.presentation.view.adapter.MixedPostEditAdapter;
import com.youku.planet.postpublish.publish.widget.FlingInterceptScrollView;
import com.youku.planet.postpublish.publish.widget.fandomselect.FandomSelectVO;
import com.youku.planet.postpublish.publish.widget.post.PostAtEditText;
import com.youku.planet.postpublish.publish.widget.post.PostInputView;
import com.youku.planet.postpublish.publish.widget.richtext.RichTextEditor;
import com.youku.uiframework.BaseFragment;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.waiting.WaitingDialog;
import com.youku.uikit.emoji.EmojiEditText;
import com.ali.music.multiimageselector.view.MultiGifImageView;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.CollectionUtils;
import com.youku.utils.DimenUtil;
import com.youku.utils.EnvironmentUtils;
import com.youku.utils.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Entry 编辑框的宿主容器.
 *
 */
public class MixedImagePostEditFragment extends PublishActionbarFragment implements View.OnClickListener, View.OnLayoutChangeListener, IImagePostCreationView {

    private static final String TAG = "PostEditEntryFragment";
    /**
     * Read from the "editMode" parameter in onCreate; MODE_REEDIT changes back, close and publish
     * to the re-edit paths and makes onLoadFinished fill the page from PostMixDataHolder.
     */
    public static final int MODE_CREATE = 0; // 新建模式
    public static final int MODE_REEDIT = 1; // 修改模式
    /**
     * checkVideoOverflow compares the video count to this with ==, so insertVideo and onClickVideo
     * both refuse once one video is in the post.
     */
    private static final int MAX_VIDEO_COUNT = 1;

    /**
     * onClickImage limits the picker to MAX_IMAGE_COUNT minus the images already present;
     * checkGifOverflow compares the GIF count to this same cap on its own.
     */
    private static final int MAX_IMAGE_COUNT = 12; // 图片最大限制数
    private static final int MAX_AUDIO_COUNT = 1; // 声音最大限制数
    /**
     * Milliseconds that onLayoutChange waits after the keyboard opens before asking the adapter to
     * restore its layout.
     */
    private static final int TIME_DELAY_FOR_RESTORE_LAYOUT = 100;
    private ImagePostCreationPresenter mCreationPresenter; // 数据绑定presenter
    /**
     * Passed by onClickGif when it opens the GIF search page; onActivityResult matches it to parse
     * the returned "model" JSON.
     */
    public static final int CHOOSE_GIF_REQUEST_CODE = 4001;
    /**
     * Passed to PublishArgs.selectImages in onClickImage; the result's "select_result" list is
     * inserted in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 4104;
    private static final int REQUEST_CHANGE_COVER = 1223;
    /**
     * Both dialogs are created in initDialog from onViewCreated, so the show and hide methods
     * below need onViewCreated to have run; onDestroyView dismisses them.
     */
    private UploadingDialogFragment mUploadingDialog;
    private WaitingDialog mWaitingDialog;
    /**
     * Set only on the re-edit path of onLoadFinished; otherwise it stays 0 and getPostId returns
     * 0.
     */
    private long mPostId;
    private TextInputPresenter mInputPresenter;
    private String mFandomName;
    private long mFandomId;
    /**
     * Starts false and updateSelectFandomToWidget sets it false again; its only use is being
     * forwarded to the adapter.
     */
    private boolean mFromHomePage = false;
    /**
     * Set from the "topicId" parameter, a topic-picker result or addDefaultTopic; getTopicId hands
     * it out only while mIsTopicSelected is true.
     */
    private long mTopicId = 0; // 帖子的话题ID
    private boolean mIsFromTopicDetail; // 是否从话题详情进入.
    private MixedPostEditAdapter mMixedPostEditAdapter; // 主容器
    private View mMainView; // 主布局view
    /**
     * Set true by a preset topic name, a re-edit topic, a topic-picker result or a banner click,
     * and false by the delete icon; it gates getTopicId.
     */
    private boolean mIsTopicSelected;
    /**
     * The default topic title from addDefaultTopic; the delete icon shows it again and a banner
     * click selects it.
     */
    private String mTopicDefaultName;
    private boolean mFromTask; // 是否从任务来的
    private View mTagGuideView;
    /**
     * Threshold for telling a keyboard open or close from other layout changes; set in
     * onCreateContentView.
     */
    private int mKeyboardHeight = 0;
    private int mEditMode = MODE_CREATE;
    /**
     * These positions must match the order in which getItem adds its two strings.
     */
    private static final int POST_SAVE_MENU = 0; // 保存
    private static final int POST_GIVEUP_MENU = 1; // 放弃
    private View mAudioRecordTipLayout;
    private MultiGifImageView mAudioRecordTipGifView;
    private TextView mAudioRecordTipTextView;

    /**
     * 生命周期
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFandomId = PublishArgs.getFandomId(this);
        mFandomName = getParams().getString("fandomName", "");
        // Read here because onCreateContentView checks mEditMode to decide whether to enter
        // re-edit mode.
        mEditMode = getParams().getInt("editMode", MODE_CREATE);
        Logger.log(TAG, "PostDetailFragment.onCreate " +
                " fandomId=" + mFandomId +
                ",  mFandomName=" + mFandomName
        );
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is built first because initViewAdapter, initInputPresenter and the
        // input-view calls below reach every view through it.
        mMainView = inflater.inflate(R.layout.publish_image_post_edit_entry, container, false);
        mMixedPostEditAdapter = new MixedPostEditAdapter(mMainView, mFandomId, this);
        mMainView.addOnLayoutChangeListener(this);
        // For a screen 1920 px tall the threshold is 640 px, so only a height change larger than
        // that counts as the keyboard in onLayoutChange.
        mKeyboardHeight = DimenUtil.getScreenHeight() / 3; // 键盘高度为屏幕高度的1/3
        boolean hideTopic = getParams().getBoolean("hidetopic", false);
        dealHideTopic(mMainView, hideTopic);
        initViewAdapter();
        // Must run after the adapter exists and before the next line, which hands mInputPresenter
        // to the input view.
        initPresenter();
        mMixedPostEditAdapter.getInputView().setPresenter(mInputPresenter);
        mMixedPostEditAdapter.getInputView().showVideoBtn(getParams().getBoolean("showVideo", false)); // 是否展示视频按钮
        if (mEditMode == MODE_REEDIT) {
            mMixedPostEditAdapter.enterReeditMode(); // 进入预编辑模式
        }
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the current fandom id on every resume, so a fandom changed through
        // onFandomSelect is what gets reported.
        PageTracker.updatePageProperty(getActivity(), "fandom_id", String.valueOf(mFandomId));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video helper of the host activity is paused and released only when the activity
        // implements IVideoActivity; otherwise nothing is done.
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().pause();
            ((IVideoActivity) getActivity()).getVideoHelper().release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUploadingDialog != null) {
            mUploadingDialog.dismissDialog();
        }
        if (mWaitingDialog != null) {
            mWaitingDialog.dismissDialog();
        }
        // Releases the shared PostMixManager and the input view when the view goes, after the
        // dialogs are dismissed.
        PostMixManager.getInstance().release();
        mMixedPostEditAdapter.getInputView().release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideInputMethod();
    }

    /**
     * 是否需要隐藏话题状态
     */
    private void dealHideTopic(View mainView, boolean hideTopic) {
        // Called from onCreateContentView with the "hidetopic" parameter and from
        // fillPageDataFromDrafts with the draft's flag; a null view or a false flag leaves the
        // layout unchanged.
        if (mainView == null) {
            return;
        }
        if (hideTopic) {
            mainView.findViewById(R.id.layout_bottom_topic).setVisibility(View.GONE);
            // With the topic bar gone the bottom bar is shrunk to 32 dp, and the scroll
            // container's bottom margin is set to the same 32 dp so content ends just above it.
            View fixLayout = mainView.findViewById(R.id.layout_bottom);
            if (fixLayout != null) {
                ViewGroup.LayoutParams layoutParams = fixLayout.getLayoutParams();
                layoutParams.height = DimenUtil.dp2px(32);
                fixLayout.setLayoutParams(layoutParams);
            }
            View scrollContainer = mainView.findViewById(R.id.richEditor_container);
            if (scrollContainer != null) {
                // The cast requires the container's parent to be a LinearLayout.
                LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollContainer.getLayoutParams();
                scrollParams.bottomMargin = DimenUtil.dp2px(32);
                scrollContainer.setLayoutParams(scrollParams);
            }
        }
    }

    private void initViewAdapter() {
        String topicName = getParams().getString("topicName", "");
        // A preset topic name is shown and marked selected, and no topic click listeners are
        // registered, so this page offers no way to change or remove that topic.
        if (StringUtils.isNotBlank(topicName)) {
            mMixedPostEditAdapter.setTopicName(topicName);
            mMixedPostEditAdapter.showTopic();
            mMixedPostEditAdapter.showTopicBanner();
            mIsTopicSelected = true;
        } else {
            mMixedPostEditAdapter.setClickListener(R.id.tv_topic_more, this)
                    .setClickListener(R.id.itv_topic_delete_icon, this)
                    .setClickListener(R.id.fl_post_topic_banner, this);
        }
        // 设置话题id
        long topicId = getParams().getLong("topicId", 0);
        if (topicId > 0) {
            mTopicId = topicId;
        }
        // 保存是否是话题详情进入
        if (mTopicId > 0 && !TextUtils.isEmpty(topicName)) {
            mIsFromTopicDetail = true;
        }
        // 设置标题内容
        mMixedPostEditAdapter.getTitleEditText().setText(getParams().getString("title", ""));
        mMixedPostEditAdapter.getContentEditText().setText(getParams().getString("desc", ""));
        mFromTask = getParams().getBoolean("fromTask", false);
    }

    @Override
    protected void onFandomSelect(FandomSelectVO fandomSelectVO) {
        // The sentinel is compared by identity; onLoadFinished passes it after loading drafts, and
        // that call changes nothing.
        if (fandomSelectVO == FandomSelectVO.NULL_FANDOM_SELECT_VO) {
            return;
        }
        // update params
        updateSelectFandomToWidget(fandomSelectVO);
        Logger.log(TAG, "PostDetailFragment.onCreate " +
                " fandomId=" + mFandomId +
                ",  mFandomName=" + mFandomName
        );
    }

    /**
     * 修改从widget选中的fandom
     */
    private void updateSelectFandomToWidget(FandomSelectVO fandomSelectVO) {
        mFromHomePage = false;
        mFandomName = fandomSelectVO.mName;
        mFandomId = fandomSelectVO.getFandomId();

        // Before onCreateContentView the adapter is null; then only the fields change and the
        // adapter reads the fandom when it is built.
        if (mMixedPostEditAdapter != null) {
            mMixedPostEditAdapter.setFromHomePage(mFromHomePage);
            mMixedPostEditAdapter.setFandomId(mFandomId);
            mMixedPostEditAdapter.refreshFandom();
        }
    }

    private void initPresenter() {
        initCreationPresenter();
        initInputPresenter();
    }

    private void initCreationPresenter() {
        mCreationPresenter = new ImagePostCreationPresenter(this);
        boolean fromTask = getParams().getBoolean("fromTask", false);
        // The entry source defaults to 1 when "action" is absent.
        int action = getParams().getInt("action", 1);
        mCreationPresenter.setEntrySource(action);
        // The presenter's re-edit flag takes the "fromTask" parameter; onClickPublish reads it
        // back through isReeditMode to decide whether a confirm dialog comes first.
        mCreationPresenter.setReeditMode(fromTask);
    }

    private void initInputPresenter() {
        PostInputView postInputView = (PostInputView) mMixedPostEditAdapter.findView(R.id.chat_input_view);
        mInputPresenter = new TextInputPresenter(postInputView);
    }

    @Override
    public void registerPageLifecycles() {
        super.registerPageLifecycles();
        registerPageLifecycle(mCreationPresenter);
        // 输入监听
        registerPageLifecycle(mInputPresenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDialog();
        mMixedPostEditAdapter.setFromHomePage(mFromHomePage);
        (((FlingInterceptScrollView) view.findViewById(R.id.post_scroll_content)))
                .setOnFlingAction(new Action0() {
                    @Override
                    public void call() {
                        mMixedPostEditAdapter.clearFocus(); // hide keyboard
                        mMixedPostEditAdapter.setToolbarVisibility(View.GONE); // hide input view
                    }
                });
        // The audio tip views are shown, updated and hidden by the recording callbacks of
        // mPostInputActionListener.
        mAudioRecordTipLayout = findViewById(R.id.layout_audio_record_duration);
        mAudioRecordTipGifView = (MultiGifImageView) mAudioRecordTipLayout.findViewById(R.id.gif_audio_record);
        mAudioRecordTipTextView = (TextView) mAudioRecordTipLayout.findViewById(R.id.tv_audio_record_time);
        mMixedPostEditAdapter.getInputView().setActionListener(mPostInputActionListener);
        // Runs last, because it inserts media into the editor that the adapter set up above; it
        // reads getArguments directly, not getParams.
        initFromArgument(getArguments());
    }

    private void initFromArgument(Bundle arguments) {
        if (arguments != null) {
            try {
                String videoPath = arguments.getString("video_path");
                String videoCover = arguments.getString("frame_key");
                String videoDuration = arguments.getString("duration");
                String videoWidth = arguments.getString("width");
                String videoHeight = arguments.getString("height");
                String videoRotate = arguments.getString("rotate");

                // A missing duration becomes "0", which fails the duration > 0 check below, so no
                // video is inserted.
                if (StringUtils.isBlank(videoDuration)) {
                    videoDuration = "0";
                }

                long duration = Long.parseLong(videoDuration);
                int height = 0;
                int width = 0;
                int rotate = 0;

                // Missing sizes default to 351 by 197 dp and a missing rotation to 0; a
                // non-numeric value throws and is caught below, so the image step still runs.
                if (StringUtils.isBlank(videoWidth)) {
                    width = DimenUtil.dp2px(351);
                } else {
                    width = Integer.parseInt(videoWidth);
                }
                if (StringUtils.isBlank(videoHeight)) {
                    height = DimenUtil.dp2px(197);
                } else {
                    height = Integer.parseInt(videoHeight);
                }
                if (StringUtils.isBlank(videoRotate)) {
                    rotate = 0;
                } else {
                    rotate = Integer.parseInt(videoRotate);
                }

                Logger.log("tiger", "videoPath:" + videoPath +
                        "  videoCover:" + videoCover +
                        "  videoDuration:" + duration +
                        "  videoHeight:" + height +
                        "  videoWidth:" + width);
                // The video is inserted only with a path, a cover and a positive duration; for
                // example duration "0" or a null "frame_key" skips it, and insertVideo still
                // applies the one-video cap.
                if (videoPath != null && videoCover != null && duration > 0) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setVideoPath(videoPath);
                    videoInfo.setCoverPath(videoCover);
                    videoInfo.setDuration(duration);
                    videoInfo.setWidth(width);
                    videoInfo.setHeight(height);
                    videoInfo.setRotate(rotate);
                    insertVideo(videoInfo);// 插入视频
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Images are inserted only after the content field's next layout; the listener removes
            // itself first so the insert happens once.
            final List<String> selectResult = arguments.getStringArrayList("select_result");
            if (CollectionUtils.isNotEmpty(selectResult)) {
                if (mMixedPostEditAdapter.getContentEditText() != null) {
                    mMixedPostEditAdapter.getContentEditText().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            mMixedPostEditAdapter.getContentEditText().removeOnLayoutChangeListener(this);
                            insertImages(selectResult);// 插入图片
                        }
                    });

                }
            }
        }
    }

    @Override
    public void fillPageDataFromDrafts(final MixedPostDraftsDo mixedPostDraftsDo) {
        // Restores the fandom, topic visibility, title, tag and editor content from a draft, the
        // same fields savePostData writes.
        mFandomId = mixedPostDraftsDo.getFandomId();
        mMixedPostEditAdapter.setFandomId(mFandomId);
        dealHideTopic(mMainView, mixedPostDraftsDo.getHideTopic());
        mFandomName = mixedPostDraftsDo.getFandomName();
        String title;
        // For an enter page of "fans_guardian_home" the title gets the 粉丝团 suffix; every other
        // page gets 星球.
        if (getEnterPageName().equals("fans_guardian_home")) {
            title = mFandomName + "粉丝团";
        } else {
            title = mFandomName + "星球";
        }
        setTitle(title);
        // The draft's tag id is handed to the input presenter. getTagId reads it back from there
        // when the draft is saved again.
        mInputPresenter.setTagId(mixedPostDraftsDo.getTagId());

        mMixedPostEditAdapter.getTitleEditText().setText(mixedPostDraftsDo.getTitle());
        // The editor rebuilds its content from the text blocks together with the picture, video
        // and audio lists.
        mMixedPostEditAdapter.getPostEditor().reloadEditData(
                mixedPostDraftsDo.getEditData(),
                mixedPostDraftsDo.getPostPicDOs(),
                mixedPostDraftsDo.getPostVideoDOs(),
                mixedPostDraftsDo.getPostAudioDOs()
        );
    }

    /**
     * 使用预编辑数据填充页面
     */
    @Override
    public void fillPageDataFromReeditData(final MixedPostReeditDO mixedPostReeditDo) {
        mFandomId = mixedPostReeditDo.getFandomId();
        mMixedPostEditAdapter.setFandomId(mFandomId);
        mFandomName = mixedPostReeditDo.getFandomName();
        // The re-edit title always uses the 星球 suffix, unlike the draft path.
        String title = mFandomName + "星球";
        setTitle(title);
        mMixedPostEditAdapter.getTitleEditText().setText(mixedPostReeditDo.getTitle());
        mMixedPostEditAdapter.getPostEditor().reloadReeditData(
                mixedPostReeditDo.getEditDataVOs(),
                mixedPostReeditDo.getPostPicDOs(),
                mixedPostReeditDo.getPostVideoDOs(),
                mixedPostReeditDo.getPostAudioDOs()
        );
        String topicName = mixedPostReeditDo.getTopicTitle();
        // A re-edit post with a topic shows it as selected; one without hides the topic area.
        if (StringUtils.isNotBlank(topicName)) {
            mMixedPostEditAdapter.setTopicName(topicName);
            mMixedPostEditAdapter.showTopic();
            mMixedPostEditAdapter.showTopicBanner();
            mIsTopicSelected = true;
        } else {
            mMixedPostEditAdapter.hideTopic();
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();

        // Re-edit data is taken from the shared holder, converted, and its post id kept for
        // getPostId; the holder is cleared afterwards so a later call does not fill the page
        // again.
        if (mEditMode == MODE_REEDIT) {
            if (PostMixDataHolder.getInstance().getReeditData() != null) {
                MixedPostReeditDO mixedPostReeditDo = MixedPostReeditConverter.toMixedPostReeditDO(PostMixDataHolder.getInstance().getReeditData());
                mPostId = mixedPostReeditDo.getPostId(); //获取被编辑的帖子id
                this.fillPageDataFromReeditData(mixedPostReeditDo);
                PostMixDataHolder.getInstance().setReeditData(null);
            }
        } else {
            // Draft loading returns early, so a draft never triggers the default-topic request
            // below.
            if (getParams().getBoolean("is_from_draft", false)) {
                String draftPath = getParams().getString("draft_path", "");
                mCreationPresenter.loadDrafts(draftPath);
                onFandomSelect(FandomSelectVO.NULL_FANDOM_SELECT_VO);
                return;
            }
            // A default topic is requested only when the page did not come from topic detail and
            // the topic area is not hidden; addDefaultTopic is the view method that takes a
            // default topic.
            if (!mIsFromTopicDetail && !getParams().getBoolean("hidetopic", false)) {
                mCreationPresenter.loadDefaultTopic(mFandomId);
            }
        }
    }

    private void initDialog() {
        mUploadingDialog = new UploadingDialogFragment();
        mWaitingDialog = new WaitingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {// 选择图片结果。
                if (data != null) {
                    ArrayList<String> selectImages = data.getStringArrayListExtra("select_result");
                    insertImages(selectImages);// 插入图片
                }
            } else if (requestCode == 10) {// 选择话题
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String selectTopicTitle = bundle.getString("title", "");
                    if (StringUtils.isNotBlank(selectTopicTitle)) {
                        mMixedPostEditAdapter.setTopicName(selectTopicTitle);
                        mIsTopicSelected = true;
                    }
                    long selectTopicId = bundle.getLong("id", 0);
                    if (selectTopicId > 0) {
                        mTopicId = selectTopicId;
                    }
                }
            } else if (requestCode == PostAtEditText.REQUEST_CHOOSE_AT_USER) { // 选择关联人
                if (data != null) {
                    EmojiEditText inputEditText = mMixedPostEditAdapter.getContentEditText();
                    if (inputEditText instanceof PostAtEditText) {
                        // If the editor holds MAX_TEXT_COUNT minus 3 characters and the chosen
                        // name is 5 long, the sum passes the limit, a toast is shown and the
                        // mention is not inserted.
                        if (mMixedPostEditAdapter.getPostEditor().getTextCount() + data.getStringExtra("name").length() > RichTextEditor.MAX_TEXT_COUNT) {
                            ToastHelper.show(R.string.publish_text_overflow_hint);
                            return;
                        }
                        ((PostAtEditText) inputEditText).onActivityResult(data);
                    }
                }
            } else if (requestCode == 123) { // 获取预览视频

                if (resultCode == Activity.RESULT_OK) {
                    VideoInfo videoInfo = VideoInfo.fromBundle(data.getExtras());
                    Logger.log("tiger", "videoPath:" + videoInfo.getVideoPath() +
                            "  videoCover:" + videoInfo.getCoverPath() +
                            "  videoDuration:" + videoInfo.getDuration() +
                            "  videoHeight:" + videoInfo.getHeight() +
                            "  videoWidth:" + videoInfo.getWidth());

                    insertVideo(videoInfo);
                }
            } else if (requestCode == CHOOSE_GIF_REQUEST_CODE) {
                // 插入gif
                if (data != null) {
                    // The GIF page returns a JSON string in "model"; only a non-blank "url" field
                    // is inserted, and insertGif applies the GIF cap.
                    String modelStr = data.getStringExtra("model");
                    if (modelStr != null) {
                        JSONObject gifInfo = JSON.parseObject(modelStr);
                        if (gifInfo != null) {
                            String gifUrl = gifInfo.getString("url");
                            if (StringUtils.isNotBlank(gifUrl)) {
                                insertGif(gifUrl);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In re-edit mode back only offers discarding; otherwise the presenter's onCloseRequested
        // decides what happens. onClickClose below follows the same rule.
        if (mEditMode == MODE_REEDIT) {
            showReeditGiveUpDialog();
            return;
        }
        mCreationPresenter.onCloseRequested();
    }

    @Override
    protected void onClickClose() {
        if (mEditMode == MODE_REEDIT) {
            showReeditGiveUpDialog();
            return;
        }
        mCreationPresenter.onCloseRequested();
    }

    @Override
    public void onTextChange() {
        // Publish is enabled only with a non-blank title and content the presenter reports; before
        // the presenter exists the page counts as empty.
        boolean hasContent = mCreationPresenter != null && mCreationPresenter.hasContent();
        boolean enable = StringUtils.isNotBlank(getPostTitle()) && hasContent;
        setPublishEnabled(enable);
        mMixedPostEditAdapter.updateTopicState(hasContent);
    }

    public MixedImagePostEditFragment() {
    }

    /**
     * 修改后保存
     */
    private void savePostData(String path, boolean isShowMsg) {
        // 保存数据
        MixedPostDraftsDo mixedPostDraftsDo = new MixedPostDraftsDo();

        // Collects title, tag, topic flag, text blocks and media lists from the live editor and
        // saves them as a fastjson string at the given path.
        mixedPostDraftsDo.setFandomName(mFandomName);
        mixedPostDraftsDo.setFandomId(mFandomId);
        mixedPostDraftsDo.setTagId(getTagId());
        // The hide-topic flag comes from the launch parameter, not from the current layout.
        boolean hideTopic = getParams().getBoolean("hidetopic", false);
        mixedPostDraftsDo.setHideTopic(hideTopic);
        mixedPostDraftsDo.setTitle(getPostTitle());
        mixedPostDraftsDo.setEditData(getEditData());
        mixedPostDraftsDo.setPostAudioDOs(getPostAudioDOs());
        mixedPostDraftsDo.setPostPicDOs(getPostImageDOs());
        mixedPostDraftsDo.setPostVideoDOs(getPostVideoDOs());

        String postDraftsDoStr = com.alibaba.fastjson.JSON.toJSONString(mixedPostDraftsDo);
        PublishHelper.saveDraft(postDraftsDoStr, path, isShowMsg);
    }

    private List<String> getItem() {
        List<String> items = new ArrayList<String>();
        items.add(getString(R.string.publish_save_post));
        items.add(getString(R.string.publish_giveup_post));
        return items;
    }

    @Override
    public void onStop() {
        super.onStop();
        hideInputMethod();
    }

    /**
     * 选择POP点击保存或放弃
     */
    @Override
    public void showGiveUpDialog() {
        hideInputMethod();
        PublishHelper.showSelectDialog(this, "", getItem(), new OnSelectListener() {
            @Override
            public void onSelect(View contentView, IPopupAdapterData popupData, int position) {
                if (position == POST_SAVE_MENU) {
                    // Saving writes the draft file with a message, then closes; giving up closes
                    // without writing anything.
                    savePostData(FansConstant.MIX_POST_DATA_FILE_PATH, true);
                    closePage();

                    new ControlEventTracker("button-draftboxsave")
                            .addProperty("spm", SpmBuilder.buildSpm("draftbox", "save"))
                            .send();
                } else if (position == POST_GIVEUP_MENU) {
                    closePage();
                }
            }
        }, null);
    }

    public void showReeditGiveUpDialog() {
        hideInputMethod();
        List<String> items = new ArrayList<String>();
        items.add(getString(R.string.publish_giveup_post));
        // Re-edit offers one option, at position 0, and it closes without saving a draft.
        PublishHelper.showSelectDialog(this, "", items, new OnSelectListener() {
            @Override
            public void onSelect(final View contentView, final IPopupAdapterData popupData, final int position) {
                if (position == 0) {
                    closePage();
                }
            }
        }, null);
    }

    @Override
    public void closePage() {
        // Calls super.onBackPressed, because this class's own onBackPressed would show the close
        // dialog again instead of leaving.
        PostMixManager.getInstance().reset();
        hideInputMethod();
        super.onBackPressed();
    }

    @Override
    public void showSuccess(long postId) {
    }

    @Override
    public void showToast(final int strRes) {
        ToastHelper.show(strRes);
    }

    @Override
    public void showWaitingView() {
        Logger.log(TAG, "show waiting view");
        mWaitingDialog.showDialog(getActivity());
    }

    @Override
    public void hideWaitingView() {
        Logger.log(TAG, "show waiting view");
        mWaitingDialog.dismissDialog();
    }

    @Override
    public void showUploadingView() {
        Logger.log(TAG, "show uploading view");
        mUploadingDialog.showDialog(getActivity());
    }

    @Override
    public void hideUploadingView() {
        Logger.log(TAG, "show uploading view");
        mUploadingDialog.dismissDialog();
    }

    @Override
    public void showCompressingView() {

    }

    @Override
    public void hideCompressingView() {
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public long getFandomId() {
        return mFandomId;
    }

    @Override
    public String getFandomName() {
        return mFandomName;
    }


    @NonNull
    @Override
    public List<EditDataVO> getEditData() {
        // Each getter below reads the adapter at call time, so drafts and publishing see the
        // editor as it is at that moment.
        return mMixedPostEditAdapter.getEditData();
    }

    @Override
    public List<Long> getAtUserIdList() {
        return mMixedPostEditAdapter.getAtUserIds();
    }

    @Override
    public String getPostTitle() {
        return mMixedPostEditAdapter.getTitleText();
    }

    @Override
    public long getPostId() {
        return this.mPostId;
    }

    @Override
    public List<PostPicDO> getPostImageDOs() {
        return mMixedPostEditAdapter.getImageDOs();
    }

    @Override
    public List<PostPicDO> getPostGifDOs() {
        return mMixedPostEditAdapter.getGifDOs();
    }

    @Override
    public List<PostVideoDO> getPostVideoDOs() {
        return mMixedPostEditAdapter.getVideoDOs();
    }

    @Override
    public List<PostAudioDO> getPostAudioDOs() {
        return mMixedPostEditAdapter.getAudioDOs();
    }

    @Override
    public long getTagId() {
        // The tag id lives in the input presenter; fillPageDataFromDrafts sets it there.
        return mInputPresenter.getTagId();
    }

    @Override
    public long getTopicId() {
        // A default topic that was loaded but not chosen gives 0: after addDefaultTopic(5, ...)
        // this returns 0 until the banner is clicked, then 5.
        if (mIsTopicSelected) {
            return mTopicId;
        }
        return 0;
    }

    @Override
    public void onClickPublish() {
        // Re-edit publishes through reeditPost without saving a draft; otherwise the content is
        // saved to the publish path before the presenter publishes.
        if (mEditMode == MODE_REEDIT) {
            mCreationPresenter.reeditPost();
            return;
        }
        // When the presenter's re-edit flag is set (from "fromTask"), a confirm dialog runs the
        // save and publish instead.
        if (mCreationPresenter.isReeditMode()) {
            confirmWhenFromTask();
        } else {
            mMixedPostEditAdapter.clearFocus();
            new ControlEventTracker("button-send")
                    .addProperty("spm", "a2h3t.8517317.send.1")
                    .addProperty("fandom_id", String.valueOf(getFandomId()))
                    .send();
            savePostData(FansConstant.PUBLISH_MIX_POST_DATA_FILE_PATH, false);
            mCreationPresenter.onPublishClick();
        }
    }

    /**
     * 插入音频信息
     */
    private void insertAudio(String audioPath, long audioTime) {
        // Audio is inserted only while the post has no audio, by the one-audio cap.
        if (!checkAudioOverflow()) {
            mMixedPostEditAdapter.insertAudio(audioPath, audioTime);
        }
    }

    /**
     * 压入视频信息
     */
    private void insertVideo(VideoInfo videoInfo) {
        if (!checkVideoOverflow()) {
            mMixedPostEditAdapter.insertVideo(videoInfo);
        }
    }

    /**
     * 插入图片信息
     */
    private void insertImages(List<String> imagePaths) {
        // The whole list is passed on; onClickImage limits how many the picker can return.
        mMixedPostEditAdapter.insertImages(imagePaths);
    }

    private void insertImage(String path) {
        if (!checkImageOverflow()) {
            mMixedPostEditAdapter.insertImage(path);
        }
    }

    private void insertGif(String path) {
        if (!checkGifOverflow()) {
            mMixedPostEditAdapter.insertGif(path);
        }
    }

    /**
     * Counts are taken from fresh adapter lists on each call.
     */
    private int getImageCount() {
        return getPostImageDOs().size();
    }

    private int getVideoCount() {
        return getPostVideoDOs().size();
    }

    private int getGifCount() {
        return getPostGifDOs().size();
    }

    private int getAudioCount() {
        return getPostAudioDOs().size();
    }

    private boolean checkImageOverflow() {
        // At exactly the cap a toast is shown and true stops the insert; for example 12 images
        // block a thirteenth.
        if (getImageCount() == MAX_IMAGE_COUNT) {
            ToastHelper.show(R.string.publish_post_image_overflow);
            return true;
        }
        return false;
    }

    private boolean checkGifOverflow() {
        if (getGifCount() == MAX_IMAGE_COUNT) {
            ToastHelper.show(R.string.publish_post_image_overflow);
            return true;
        }
        return false;
    }


    private boolean checkAudioOverflow() {
        if (getAudioCount() == MAX_AUDIO_COUNT) {
            ToastHelper.show(R.string.publish_post_audio_overflow);
            return true;
        }
        return false;
    }

    private boolean checkVideoOverflow() {
        if (getVideoCount() == MAX_VIDEO_COUNT) {
            ToastHelper.show(R.string.publish_post_video_overflow);
            return true;
        }
        return false;
    }

    @Override
    public Resources getViewResources() {
        return getResources();
    }

    @Override
    public void addDefaultTopic(long topicId, String topicTitle) {
        // The default topic is stored and shown but not marked selected, so getTopicId keeps
        // returning 0 until the banner click in onClick selects it.
        mTopicId = topicId;
        mTopicDefaultName = topicTitle;
        mMixedPostEditAdapter.setDefaultTopic(topicTitle);
    }

    @Override
    public boolean isFromTopicDetail() {
        return mIsFromTopicDetail;
    }

    @Override
    public boolean isFromTask() {
        return mFromTask;
    }

    @Override
    protected String onGetActionBarTitle() {
        return getString(R.string.publish_image_post);
    }

    @Override
    protected boolean needBackAction() {
        return false;
    }

    @Override
    protected boolean needMusicAction() {
        return false;
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    public boolean needApplyNavigationBarStyle() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Deleting shows the default title again and clears the selection; the banner selects the
        // default only when nothing is selected and a default name exists.
        if (v.getId() == R.id.itv_topic_delete_icon) {// 删除当前的话题
            mMixedPostEditAdapter.setDefaultTopic(mTopicDefaultName);
            mIsTopicSelected = false;
            new ControlEventTracker("topic_delete")
                    .addProperty("spm", SpmBuilder.buildSpm("topic", "delete"))
                    .send();
        } else if (v.getId() == R.id.tv_topic_more) {// 进入更多话题页面
            launchTopicFragment();
        } else if (v.getId() == R.id.fl_post_topic_banner) {// 选中默认话题
            if (!mIsTopicSelected && StringUtils.isNotBlank(mTopicDefaultName)) {
                mMixedPostEditAdapter.setTopicName(mTopicDefaultName);
                mIsTopicSelected = true;
                new ControlEventTracker("topic_confirm")
                        .addProperty("spm", SpmBuilder.buildSpm("topic", "confirm"))
                        .send();
            }
        }
    }

    private void launchTopicFragment() {
        hideInputMethod();
        boolean isShowTopicSelect = true; // true 来自选择话题
        String spm = SpmBuilder.buildSpm("topic", "more");
        // Request code 10 is matched in onActivityResult, which reads the chosen topic's "title"
        // and "id".
        new NavBuilder().setPageName("fans_topic_list")
                .addNumberParameter("id", mFandomId)
                .addParameter("spm", spm)
                .addBooleanParameter("topic_select", isShowTopicSelect)
                .fromActivity(getActivity(), 10)
                .build()
                .navigate();
    }

    @Override
    public void onLayoutChange(final View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 处理键盘高度的变化.
        if (bottom == 0 || oldBottom == 0) return;
        // With a 640 px threshold, a bottom going from 1800 to 1000 is an 800 px shrink, so the
        // keyboard counts as open; growing by more than the threshold counts as closed.
        if ((oldBottom - bottom) > mKeyboardHeight) { // 键盘打开
            mMixedPostEditAdapter.setToolbarVisibility(View.VISIBLE);
            // restoreLayout runs 100 ms later, after the layout has settled at the new height.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMixedPostEditAdapter.restoreLayout();
                }
            }, TIME_DELAY_FOR_RESTORE_LAYOUT);

        } else if ((bottom - oldBottom) > mKeyboardHeight) { // 键盘收起
            mMixedPostEditAdapter.setToolbarVisibility(View.GONE);
        }
    }

    @NonNull
    private Intent createActivityResult(Long postId) {
        Intent result = new Intent();
        result.putExtra("id", postId);
        return result;
    }

    @Override
    public String getSpmB() {
        return "8517317";
    }

    @Override
    public String getAliPage() {
        return "Page_XQ_Ariclepage";
    }

    private PostInputView.PostInputActionListener mPostInputActionListener = new PostInputView.PostInputActionListener() {
        @Override
        public void showKeyboard() {
            // The keyboard is shown for whichever edit text the adapter reports as focused.
            EmojiEditText editText = getFocusedEditTextView();
            showInputMethod(editText);
        }

        @Override
        public void updateRecordTime(long seconds) {
            // Seconds under 10 get a leading zero: 7 shows "0:07" and 42 shows "0:42".
            mAudioRecordTipTextView.setText("0:" + (seconds < 10 ? ("0" + seconds) : seconds));
        }

        @Override
        public void hideKeyboard() {
            hideInputMethod();
        }

        @Override
        public void showEmoji() {
            mMixedPostEditAdapter.setToolbarVisibility(View.VISIBLE);
        }

        @Override
        public void onClickAudio() {
        }

        @Override
        public void onClickImage() {
            // The picker is capped at the remaining slots: with 9 images already in the post it
            // allows 3 more, and with 12 it is not opened.
            int count = (MAX_IMAGE_COUNT - getImageCount());
            if (count <= 0) {
                ToastHelper.show(R.string.publish_post_image_overflow);
                return;
            }
            new ControlEventTracker("button-picchoose")
                    .addProperty("spm", PageTracker.buildSpmId("picchoose.1"))
                    .send();
            PublishArgs.selectImages(MixedImagePostEditFragment.this, REQUEST_PICK_IMAGE, count, true);
        }


        @Override
        public void onClickGif() {
            // Without a network connection only a toast is shown and the keyboard stays as it is.
            if (!EnvironmentUtils.Network.isConnected()) {
                ToastHelper.show(R.string.publish_no_network);
                return;
            }
            String host;
            // Environment type 1 selects the debug host; the search page gets the fandom name as
            // "artist" and the URL is decoded before navigation.
            if (EnvConfig.getEnvType() == 1) { // debug
                host = "http://dev.m.site.example";
            } else {
                host = "https://m.site.example";
            }
            try {
                Uri webViewUri = new Uri.Builder().path(host + "/gif-search")
                        .appendQueryParameter("artist", mFandomName)
                        .build();
                new NavBuilder().fromUrl(URLDecoder.decode(webViewUri.toString()))
                        .addParameter("spm", PageTracker.getSpmBase() + ".0.0")
                        .fromActivity(MixedImagePostEditFragment.this.getActivity(), CHOOSE_GIF_REQUEST_CODE)
                        .build().navigate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The keyboard is hidden even if building or opening the URL failed.
            hideInputMethod();
        }

        @Override
        public void onClickVideo() {
            // No picker opens once a video is present; the chosen video comes back under request
            // code 123.
            if (checkVideoOverflow()) {
                return;
            }
            // 进入选择视频页面
            new NavBuilder()
                    .setPageName("publish_video_select")
                    .addNumberParameter("type", Integer.valueOf(1))
                    .fromFragment(MixedImagePostEditFragment.this, 123)
                    .build()
                    .navigate();
        }

        @Override
        public void onClickEmoji(String code, boolean isDelete) {
            mMixedPostEditAdapter.insertEmoji(code, isDelete);
        }

        @Override
        public void requestContentFocus() {
            mMixedPostEditAdapter.requestContentFocus();
        }

        @Override
        public void requestTitleFocus() {
            mMixedPostEditAdapter.requestTitleFocus();
        }

        @Override
        public void onClickAt() {
            mMixedPostEditAdapter.openAtSelector();
        }

        @Override
        public void recordStart() {
            // The recording tip shows an animated asset while recording, and recordCompleted hides
            // it.
            mAudioRecordTipGifView.setUrlAndShowAsGif("file:///android_asset/post_audio_recording.gif");
            mAudioRecordTipLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void recordCompleted(boolean succeed, String path, long duration) {
            mAudioRecordTipGifView.stopGif();
            mAudioRecordTipLayout.setVisibility(View.GONE);

            // A failed recording only hides the tip; a successful one is inserted while under the
            // one-audio cap.
            if (succeed) {
                if (!checkAudioOverflow()) {
                    insertAudio(path, duration);
                }
            }
        }

        @Override
        public void deleteAudioFile(String aid) {
            mMixedPostEditAdapter.removeAudio(aid);
        }
    };

    private EmojiEditText getFocusedEditTextView() {
        return mMixedPostEditAdapter.getFocusedEditText();
    }

    private void confirmWhenFromTask() {
        PublishPostConfigDialog.create(new PublishPostConfigDialog.OnPublishPostConfirmListener() {
            @Override
            public void onConfirm() {
                // On confirm this runs the same save and publish as the normal path, without the
                // focus clearing and tracking event.
                savePostData(FansConstant.PUBLISH_MIX_POST_DATA_FILE_PATH, false);
                mCreationPresenter.onPublishClick();
            }
        }).showDialog(getActivity());

    }

}
