/*
 * Presents the post-publishing entrance panel: one ViewPager page of entrance buttons (text,
 * image, optional video and vote), a draft button and several ways to close. onCreate requires a
 * login, reads topic and fandom page parameters, starts a background draft check and asks
 * PublishEntrancePresenter for entrance data, which comes back through showVideoBtn to build the
 * page. Every click goes through clickEntranceItem, which may first offer to recover a draft, then
 * to the presenter. The presenter answers with gotoPage to navigate with the collected parameters,
 * or gotoInvite to join a planet first. The last clicked index is kept so the click can be
 * replayed when the invite screen returns RESULT_OK.
 */
package com.youku.planet.postpublish.publish.entrance.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.publish.common.FansConstant;
import com.youku.planet.postpublish.publish.entrance.model.EntranceItem;
import com.youku.planet.postpublish.publish.entrance.presenter.IPublishEntranceView;
import com.youku.planet.postpublish.publish.entrance.presenter.PublishEntrancePresenter;
import com.youku.planet.postpublish.publish.post.presentation.helper.PostDraftHelper;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixManager;
import com.youku.planet.postpublish.publish.widget.fandomselect.FandomSelectVO;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BaseActivity;
import com.youku.uiframework.Immersive.ImmersiveOnApplyStyleListener;
import com.youku.uiframework.StateViewHelper;
import com.youku.uiframework.widget.StateView;
import com.youku.uikit.SimpleGridView;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.uikit.dialog.waiting.WaitingDialog;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;
import com.youku.utils.EnvironmentUtils;
import com.youku.utils.FileUtils;
import com.youku.utils.JsonUtils;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishEntranceActivity extends BaseActivity implements IPublishEntranceView, ImmersiveOnApplyStyleListener, StateView.OnConfigStateViewListener {

    /**
     * The INDEX_ constants are positions in SCHEMAS, SPM_D and CLICK_EVENT and the codes passed to
     * the presenter, so all three lists must keep this order.
     */
    public static final int INDEX_MIX_POST = 0;

    public static final int INDEX_IMAGE_POST = 1;

    public static final int INDEX_VIDEO_POST = 2;

    public static final int INDEX_VOTE_POST = 3;

    public static final int INDEX_DRAFT = 4;

    public static final int INDEX_RECOVERY = 5;

    /**
     * Equal to INDEX_MIX_POST, so the text entrance is handled as a mix post everywhere an index
     * is checked.
     */
    private static final int INDEX_BASE_POST = 0;

    private StateView mStateView;
    private PublishEntrancePresenter mPresenter;
    private FrameLayout mSuccuessView;
    private WaitingDialog mWaitingDialog;

    private String mTopicName;
    /**
     * True only when both a positive topicId and a non-empty topicName were passed in.
     */
    private boolean mFromTopic;
    private long mTopicId;
    /**
     * Read only for topic entries; stays false otherwise.
     */
    private boolean mIsGlobal = false;
    private String mFandomName;
    private long mFandomId;
    private ViewPager mVpEntrance;
    private EntrancePagerAdapter mPagerAdapter;
    /**
     * Kept from showVideoBtn and forwarded to the next page as the showVideo parameter.
     */
    private boolean mShowVideo;

    public static final String TAG = "tag";
    public static final String IS_GLOBAL_TOPIC = "global_topic";

    /**
     * Page names to navigate to, by index. Draft and recovery open the same page as the mix post
     * and differ only in the parameters gotoPage adds.
     */
    private static final List<String> SCHEMAS = new ArrayList<String>() {
        {
            add(INDEX_MIX_POST, "fans_mix_post_create");
            add(INDEX_IMAGE_POST, "fans_image_post_create");
            add(INDEX_VIDEO_POST, "publish_video_select");
            add(INDEX_VOTE_POST, "fans_vote_create");
            add(INDEX_DRAFT, "fans_mix_post_create");
            add(INDEX_RECOVERY, "fans_mix_post_create");
        }
    };

    private static final String SPM = "spm";
    private static final String SPM_C = "entrance";
    /**
     * Fourth SPM segment by index, combined with SPM_C in getSpmUrl.
     */
    private static final List<String> SPM_D = new ArrayList<String>() {
        {
            add(INDEX_MIX_POST, "1");
            add(INDEX_IMAGE_POST, "2");
            add(INDEX_VIDEO_POST, "3");
            add(INDEX_VOTE_POST, "4");
            add(INDEX_DRAFT, "draftboxenter");
            add(INDEX_RECOVERY, "recover");
        }
    };


    /**
     * Tracker event names by index. For the four post types this is SPM_C and SPM_D joined with a
     * dot, e.g. INDEX_IMAGE_POST gives entrance.2. SPM_D must stay declared above, because static
     * fields initialize in textual order.
     */
    private static final List<String> CLICK_EVENT = new ArrayList<String>() {
        {
            add(INDEX_MIX_POST, SPM_C + "." + SPM_D.get(INDEX_MIX_POST));
            add(INDEX_IMAGE_POST, SPM_C + "." + SPM_D.get(INDEX_IMAGE_POST));
            add(INDEX_VIDEO_POST, SPM_C + "." + SPM_D.get(INDEX_VIDEO_POST));
            add(INDEX_VOTE_POST, SPM_C + "." + SPM_D.get(INDEX_VOTE_POST));
            add(INDEX_DRAFT, "draftboxenter");
            add(INDEX_RECOVERY, "recover");
        }
    };
    /**
     * Upper bound of entrance buttons on one pager page.
     */
    private static final int MAX_PAGE_ENTRANCE_COUNT = 6;
    /**
     * Whether a saved draft applies to this context. Set asynchronously by loadDraft, and cleared
     * by the draft broadcast or by choosing to re-edit.
     */
    private boolean mHasDraft;
    private ChoiceDialog mChoiceDialog;
    private View mDraftView;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before any view or presenter exists, so mPresenter and mDraftView stay null for
        // a logged-out user.
        if (!UserSession.isLogin()) {  // 如果没有登录 跳转到登录界面
            ToastHelper.show(R.string.publish_need_login);
            UserSession.login();
            finish();
            return;
        }
        mStateView = new StateView(this);
        mSuccuessView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.publish_entrance, null);
        setContentView(mSuccuessView);
        mStateView.setOnConfigStateViewListener(this);
        //加载页面数据,根据状态显示StateView
        mPresenter = new PublishEntrancePresenter(this);
        // The StateView is laid over the inflated content so its loading state covers the page.
        mSuccuessView.addView(mStateView);

        mTopicName = getPageParams().getString("topicName", "");
        mTopicId = getPageParams().getLong("topicId", -1);
        // 判断的标准是判断topicName和topicId
        if (mTopicId > 0 && !TextUtils.isEmpty(mTopicName)) {
            mFromTopic = true;
            mIsGlobal = getPageParams().getBoolean(IS_GLOBAL_TOPIC, false);
        }

        mFandomName = getPageParams().getString("fandomName", "");
        mFandomId = getPageParams().getLong("fandomId", -1);

        // The draft result is delivered on the main thread after the check. onNext updates
        // mDraftView when it exists, and initClick also reads mHasDraft, so the button shows
        // whichever value was set last.
        loadDraft();

        // A local broadcast with this action hides the draft button; unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("ACTION_TAG_DRAFT");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);

        mVpEntrance = (ViewPager) mSuccuessView.findViewById(R.id.vp_button);

        initClick();
        // Loading stays visible until the presenter calls showVideoBtn.
        mStateView.setState(StateView.State.LOADING);
        mPresenter.loadEntrance();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHasDraft = false;
            mDraftView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void finishAnimation() {
        // activity不要有动画
    }

    @Override
    protected void registerPageLifecycles() {
        super.registerPageLifecycles();
        // Registers only once the presenter exists; it is still null if onCreate returned early
        // for a logged-out user.
        if (mPresenter != null) {
            registerPageLifecycle(mPresenter);
        }
    }

    @Override
    public boolean needApplyStatusBarStyle() {
        return true;
    }

    @Override
    public boolean needApplyNavigationBarStyle() {
        return true;
    }

    @Override
    protected boolean needTranslucentStatusBar() {
        return false;
    }

    private void initClick() {
        mDraftView = mSuccuessView.findViewById(R.id.publish_draft);
        // Reflects mHasDraft at this moment; loadDraft's onNext updates it later.
        mDraftView.setVisibility(mHasDraft ? View.VISIBLE : View.GONE);
        mDraftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEntranceItem(INDEX_DRAFT);
            }
        });


        mSuccuessView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSuccuessView.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any touch on this view closes the screen; returning false leaves the event unconsumed.
        mSuccuessView.findViewById(R.id.stub).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });
    }

    @Override
    public void showVideoBtn(boolean showVideo) {
        // Switches the state view to success before the page is built.
        mShowVideo = showVideo;
        mStateView.setState(StateView.State.SUCCESS);
        initPage(showVideo);
    }

    /**
     * Returns a copy of the pageIndex-th slice of at most MAX_PAGE_ENTRANCE_COUNT items. With 4
     * items, page 0 spans 0 to 4; page 1 would start at 6, past the end, and subList would throw,
     * so pageIndex must point inside the list.
     */
    private List<EntranceItem> getPageEntranceList(ArrayList<EntranceItem> entranceList, int pageIndex) {
        int safeIndex = pageIndex * MAX_PAGE_ENTRANCE_COUNT;
        int end = safeIndex + MAX_PAGE_ENTRANCE_COUNT;
        if (end > entranceList.size()) {
            end = entranceList.size();
        }
        return new ArrayList<> (entranceList.subList(pageIndex * MAX_PAGE_ENTRANCE_COUNT, end));
    }

    private void initPage(boolean showVideo) {
        boolean isShowVote = getPageParams().getBoolean("isShowVote", false);
        ArrayList<EntranceItem> entranceTyps = new ArrayList<>();
        // Text and image are always listed, in this order. Video and vote follow when enabled, so
        // showVideo true and isShowVote false gives three buttons.
        entranceTyps.add(new EntranceItem(R.string.fandom_entrance_text, R.drawable.publish_ic_text, INDEX_BASE_POST));
        entranceTyps.add(new EntranceItem(R.string.fandom_entrance_pic, R.drawable.publish_ic_image, INDEX_IMAGE_POST));
        if (showVideo) {
            entranceTyps.add(new EntranceItem(R.string.fandom_entrance_video, R.drawable.publish_ic_video, INDEX_VIDEO_POST));
        }
        // isShowVote在外部导航过来时参数设置
        if (isShowVote) {
            entranceTyps.add(new EntranceItem(R.string.fandom_entrance_vote, R.drawable.publish_ic_vote, INDEX_VOTE_POST));
        }

        // 只有一页入口
        List<View> pageViews = new ArrayList<>(1);

        // Runs once and builds page 0 only.
        for(int i = 0; i <= 0; ++i) {
            PublishPageView pageView = new PublishPageView(this);
            pageViews.add(pageView);
            List<EntranceItem> pageEntranceItems = getPageEntranceList(entranceTyps, 0);
            pageView.setData(pageEntranceItems);
            pageView.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
                @Override
                public void onItemClick(SimpleGridView gridView, View itemView, int position) {
                    // Each grid cell carries its EntranceItem under tag_bind_data; its index is
                    // one of the INDEX_ codes.
                    EntranceItem entranceType = (EntranceItem) itemView.getTag(R.id.tag_bind_data);
                    clickEntranceItem(entranceType.index);
                }
            });
        }
        mPagerAdapter = new EntrancePagerAdapter(pageViews);
        mVpEntrance.setAdapter(mPagerAdapter);
    }

    /**
     * 点击 图文视频投票进入发帖或者直接进入草稿箱、恢复编辑
     */
    private void clickEntranceItem(int index) {
        // While a post is being published, every entrance, including draft and recovery, is
        // refused.
        if(PostMixManager.getInstance().isPublishing()) {
            ToastHelper.show("您有一个帖子正在发布中,请稍后再试");
            return;
        }

        // With a draft present, text, image and video clicks open the recover dialog instead;
        // vote, draft and recovery pass straight through.
        if (mHasDraft) {
            switch (index) {
                case INDEX_MIX_POST:
                case INDEX_IMAGE_POST:
                case INDEX_VIDEO_POST:
                    showCheckDialog(index);
                    return;
                default:
                    break;
            }
        }
        // Recorded before the presenter runs so onActivityResult can replay it after the invite
        // screen.
        mLastClickPosition = index;
        mPresenter.onEntranceClick(index);
    }

    private int mLastClickPosition;

    /**
     * Offers recovery of the saved draft before starting a new text, image or video post. The
     * built-in negative button is hidden; cancel and re-edit come from the custom view.
     */
    private void showCheckDialog(final int index) {
        View dialogView = getDialogView(index);
        ChoiceConfig.ButtonCallback cb = new ChoiceConfig.ButtonCallback() {
            @Override
            public boolean onPositiveButtonClick() {
                // 草稿箱点击发帖之后直接进入恢复模式
                clickEntranceItem(INDEX_RECOVERY);
                return true;
            }

            @Override
            public boolean onNegativeButtonClick() {
                return false;
            }
        };

        ChoiceConfig config = new ChoiceConfig(ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_CUSTOM);
        config.customMessageView = dialogView;
        config.cancelable = true;

        config.messageDesc = "需要恢复草稿编辑？";
        config.positiveButtonVisible = true;
        config.positiveButtonText = "恢复";
        config.negativeButtonVisible = false;
        config.negativeButtonText = "";
        config.buttonClickListener = cb;
        config.showQuestionMark = false;
        mChoiceDialog = ChoiceDialog.newInstance(config);
        mChoiceDialog.showDialog(this);
    }

    /**
     * Builds the dialog body for the entrance at position. Re-edit deletes the saved draft, hides
     * the draft button and starts that entrance fresh.
     */
    private View getDialogView(final int position) {
        View dialogView = getLayoutInflater().inflate(R.layout.publish_entrance_draft_dialog, null);
        dialogView.findViewById(R.id.publish_draft_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoiceDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.publish_draft_reedit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoiceDialog.dismiss();
                PostDraftHelper.clearDraft();
                mHasDraft = false;
                mDraftView.setVisibility(View.GONE);
                mLastClickPosition = position;
                // Calls the presenter directly, skipping clickEntranceItem and its publishing
                // check; mHasDraft is already false, so gotoPage will not add is_from_draft.
                mPresenter.onEntranceClick(position);
            }
        });

        return dialogView;
    }

    public String getSpmUrl(int index) {
        // Combines SPM_C with the SPM_D entry for the index, e.g. index 3 uses entrance and 4.
        return SpmBuilder.create(SPM_C, SPM_D.get(index)).toString();
    }

    /**
     * 点击某个图标后(导航到各个点击图标后进入的页面)
     * 参数：spm,fandomName,id,topicId,topicName,tag
     **/
    @Override
    public void gotoPage(int index,List<FandomSelectVO> selectVOList) {
        String tag;
        // A non-empty selection is sent as JSON in place of the tag page parameter.
        if(CollectionUtils.isNotEmpty(selectVOList)){
            tag = JsonUtils.toJson((selectVOList));
        }else {
            tag = getPageParams().getString("tag", "");
        }
        NavRequest.NavBuilder builder = new NavRequest.NavBuilder()
                .setPageName(SCHEMAS.get(index))
                .fromActivity(this, 0)
                .addParameter(SPM, getSpmUrl(index));
        // A passed-in fandom wins; the tag is sent only when there is no valid fandom.
        if (mFandomId > 0 && !TextUtils.isEmpty(mFandomName)) {
            builder.addParameter("fandomName", mFandomName)
                    .addNumberParameter("id", mFandomId);
        } else {
            builder.addParameter(TAG, tag);
        }

        if (mFromTopic) {
            builder.addNumberParameter("topicId", mTopicId)
                    .addParameter("topicName", mTopicName)
                    .addNumberParameter("action", 0);
        }

        if (index == INDEX_VIDEO_POST) {
            builder.addNumberParameter("type", 0);
        }

        // Every draft-aware entrance except vote is marked as coming from a draft while mHasDraft
        // is true.
        if (mHasDraft && (index == INDEX_MIX_POST || index == INDEX_IMAGE_POST || index == INDEX_VIDEO_POST || index == INDEX_DRAFT || index == INDEX_RECOVERY)) {
            builder.addBooleanParameter("is_from_draft", true);
        }
        builder.addParameter("enterPageName", getPageParams().getString("enterPageName", ""));
        builder.addBooleanParameter("hidetopic", getPageParams().getBoolean("hidetopic", false));
        builder.addBooleanParameter("is_from_home",true);
        builder.addBooleanParameter("showVideo", mShowVideo);

        // 携带参数跳转到各个页面
        builder.build().navigate();
        if (!TextUtils.isEmpty(CLICK_EVENT.get(index))) {
            new ControlEventTracker(CLICK_EVENT.get(index)).send();
        }
        finish();
    }

    @Override
    public void gotoInvite() {
        ToastHelper.show("请先加入你喜欢的星球哦");
        // Request code 111 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, InviteActivity.class), 111);
    }

    @Override
    public boolean hasFandom() {
        // True when a planet was passed in, or when a topic that is not global gives its planets.
        return (mFandomId > 0 && !TextUtils.isEmpty(mFandomName)) || (mFromTopic && !mIsGlobal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replays the entrance stored by the last click once the user has joined a planet.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // 加入星球后继续之前的点击
            clickEntranceItem(mLastClickPosition);
        }
    }

    @Override
    public void onConfigStateView(View view, StateView.State state) {
        if (state == StateView.State.LOADING) {
            StateViewHelper.configLoadingView(this, view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports "0" when no positive fandom id was passed in.
        PageTracker.updatePageProperty(this, "fandom_id", this.mFandomId > 0 ? String.valueOf(this.mFandomId) : "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(mBroadcastReceiver);
        }
        // Stops the pending draft check so its onNext cannot touch this finished screen.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private void loadDraft() {
        // Reads the mix-post draft file on an IO thread and emits one boolean. A blank file gives
        // false. A positive mFandomId gives true only on a matching fandomId, e.g. 12 against 12,
        // while a draft with no fandomId reads as 0 and gives false. With no fandom, any parseable
        // JSON gives true, and malformed JSON falls through to false.
        mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String data = FileUtils.readFile(FansConstant.MIX_POST_DATA_FILE_PATH);
                boolean hasDraft = false;
                if (StringUtils.isNotBlank(data)) {
                    try {
                        JSONObject dataJit = new JSONObject(data);
                        // 草稿fandomId
                        long draftFandomId = 0;
                        // A positive mFandomId needs the draft's fandomId to match exactly. A
                        // draft without a fandomId reads as 0.
                        if (mFandomId > 0) {
                            draftFandomId = dataJit.optLong("fandomId", 0);
                            hasDraft = (draftFandomId == mFandomId);
                            subscriber.onNext(hasDraft);
                            subscriber.onCompleted();
                            return;
                        } else {
                            // 当前没有fandomId,草稿有内容即视为有草稿
                            hasDraft = true;
                        }
                    } catch (JSONException e) {
                        if (EnvironmentUtils.Env.isDebug()) {
                            e.printStackTrace();
                        }
                    }

                }
                subscriber.onNext(hasDraft);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean hasDraft) {
                mHasDraft = hasDraft;
                if (mDraftView != null) {
                    mDraftView.setVisibility(mHasDraft ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        // Only one waiting dialog is kept; a showing one is dismissed before a new one replaces
        // it.
        if (mWaitingDialog != null && mWaitingDialog.isDialogShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog = new WaitingDialog();
        // Not cancelable, so it closes only through hideLoadingDialog or dismissal by code, and
        // each dismissal reports to the presenter.
        mWaitingDialog.setCancelable(false);
        mWaitingDialog.setDialogOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPresenter.onWaitingDismiss();
            }
        });
        mWaitingDialog.showDialog(this);
    }

    /**
     * 有弹出就有关闭
     */
    @Override
    public void hideLoadingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isDialogShowing()) {
            mWaitingDialog.dismissDialog();
        }
    }

    @Override
    public String getSpmB() {
        return "8517661";
    }

    @Override
    public String getAliPage() {
        return "publishtool";
    }
}
