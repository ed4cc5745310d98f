/*
 * Drives a vote-editing screen with a title, a description, an expiration in days, the most
 * options one voter may pick, and an optional topic, while subclasses supply the option area
 * through the abstract hooks. onCreate reads the fandom id, edit mode and task flag from the
 * params and creates the presenter, which reads the form through the IVoteCreationView getters and
 * is registered for page lifecycles. onCreateView binds the views and lets the subclass add its
 * option view, and onViewCreated builds the dialogs and prefills title and description from the
 * params. In reedit mode, onLoadFinished fills the form from data held in PostMixDataHolder and
 * locks the duration and pick count. Topic changes arrive from the topic page result, the delete
 * icon or onTopicChange.
 */
package com.youku.planet.postpublish.publish.vote.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.args.PublishArgs;
import com.youku.planet.postpublish.publish.post.domain.convert.MixedPostReeditConverter;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostVoteOptionModel;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixDataHolder;
import com.youku.planet.postpublish.publish.vote.model.VoteFormData;
import com.youku.planet.postpublish.publish.vote.presenter.IVoteCreationView;
import com.youku.planet.postpublish.publish.vote.presenter.VoteCreationPresenter;
import com.youku.planet.postpublish.publish.widget.LimitCountTitleView;
import com.youku.planet.postpublish.publish.widget.vote.VoteDescriptionView;
import com.youku.planet.postpublish.publish.widget.vote.VoteExpirationView;
import com.youku.uiframework.BaseFragment;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupDialogBuilder;
import com.youku.uikit.dialog.waiting.WaitingDialog;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class AbstractVoteFragment extends BaseFragment implements View.OnClickListener, IVoteCreationView {

    /**
     * Read from the "editMode" param; MODE_REEDIT fills the form from held post data and ignores
     * taps on the topic banner.
     */
    public static final int MODE_CREATE = 0;
    public static final int MODE_REEDIT = 1;
    private final static int MAX_TITLE_LENGTH = 40;
    /**
     * Number of entries in the duration dialog, labelled 1 to 60 days.
     */
    private static final int TOTAL = 60;
    private VoteExpirationView mDaysPicker;
    private LimitCountTitleView mVoteTitleView;
    private VoteDescriptionView mVoteDescriptionView;
    private ChoiceDialog mGiveupDialog;
    private PopupDialog mDurationDialog;
    private VoteCreationPresenter mVoteCreationPresenter;
    private WaitingDialog mUploadingDialog;
    /**
     * Only set in reedit mode, from the held reedit data; stays 0 when creating.
     */
    private long mPostId;
    private int mEditMode;
    // 话题
    private TextView mTVTopic;
    private View mTopicContainer;
    private View mVTopicDelete;
    private long mTopicId;
    private long mFandomId;
    private long mVoteId;

    /**
     * Most options one voter may pick, shown as text in mVoteSelectMaxCount; isDataReady rejects
     * it when it exceeds the option count.
     */
    private int mVoteSelectCount = 1;
    private TextView mVoteSelectMaxCount;
    private View mVoteSelectMaxCountLayout;
    /**
     * Passed to the presenter's setEditMode, not to mEditMode.
     */
    private boolean mFromTaskBusiness = false;

    // 延迟显示输入法
    private static final long SHWO_INPUT_METHOD_DELAY = 500;

    /**
     * Notified when the topic changes through the topic page result or the delete icon;
     * onTopicChange does not forward to it.
     */
    private IVoteCreationView mTopicChangeListener;


    /**
     * Entry i is labelled with i + 1 days, so the dialog position p means p + 1 days, as used in
     * initDurationDialog and onClick.
     */
    private List<IPopupAdapterData> buildDays() {
        List<IPopupAdapterData> itemList = new ArrayList<>();
        for (int i = 0; i < TOTAL; i++) {
            itemList.add(new com.youku.uikit.dialog.popup.PopupItem(getResources().getString(R.string.publish_days, i + 1)));
        }
        return itemList;
    }

    @NonNull
    private Intent createActivityResult(Long postId) {
        Intent data = new Intent();
        data.putExtra("id", postId);
        data.putExtra("title", mVoteTitleView.getTitle());
        data.putExtra("desc", mVoteDescriptionView.getDescription());
        return data;
    }

    /**
     * A reedited topic is shown without its delete icon, and the banner ignores clicks in reedit
     * mode, so the topic can't be changed here.
     */
    private void fillDataWithEditDO(MixedPostReeditDO mixedPostReeditDO) {
        MixedPostVote mixedPostVoteModel = mixedPostReeditDO.getMixedPostVoteDO();
        mVoteTitleView.setTitle(mixedPostReeditDO.getTitle());

        if (StringUtils.isNotBlank(mixedPostReeditDO.getTopicTitle())) {
            mTopicContainer.setVisibility(View.VISIBLE);
            mTVTopic.setText(mixedPostReeditDO.getTopicTitle());
            mVTopicDelete.setVisibility(View.GONE);
        } else {
            mTopicContainer.setVisibility(View.GONE);
        }

        if (mixedPostVoteModel != null) {
            mVoteDescriptionView.setDescription(mixedPostVoteModel.getDescription());
            // Whole days between start and end in milliseconds, truncated by integer division; for
            // example 604,800,000 ms gives 7 and 1.5 days gives 1.
            int days = (int) ((mixedPostVoteModel.getEndTime() - mixedPostVoteModel.getStartTime()) / 1000 / 3600 / 24);
            mDaysPicker.setDays(days);
            // Duration and pick count are disabled because an existing vote keeps them.
            mDaysPicker.setEnabled(false);

            mVoteSelectMaxCount.setText(getString(R.string.publish_vote_item_select_count, mixedPostVoteModel.getOptionalNumber()));
            mVoteSelectMaxCountLayout.setEnabled(false);

            if (mixedPostVoteModel.getOptions() != null && mixedPostVoteModel.getOptions().size() > 0) {
                fillVoteItemViewReedit(mixedPostVoteModel.getOptions());
            }
        }
    }

    /**
     * 填充投票选项.
     */
    protected abstract void fillVoteItemViewReedit(List<PostVoteOptionModel> voteModels);

    private PostEditVoteEntryFragment getParentPage() {
        // The cast requires the parent to be a PostEditVoteEntryFragment; closePage depends on it.
        return (PostEditVoteEntryFragment) getParentFragment();
    }

    private void initDialog() {
        initDurationDialog();
        initUploadingDialog();
        initGiveUpDialog();
    }

    private void initDurationDialog() {
        PopupDialogBuilder popupDialogBuilder = new PopupDialogBuilder();
        popupDialogBuilder.setItems(buildDays());
        popupDialogBuilder.setTitle(getResources().getString(R.string.publish_vote_expiration));
        mDurationDialog = PopupDialog.getInstance(popupDialogBuilder);
        // Maps the picked position back to days: position 6 sets 7 days.
        mDurationDialog.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(View parent, IPopupAdapterData data, int position) {
                mDaysPicker.setDays(position + 1);
            }
        });
    }

    private void initGiveUpDialog() {
        String title = getResources().getString(R.string.publish_post_give_up);
        String positiveBtnText = getResources().getString(R.string.publish_confirm);
        String negativeBtnText = getResources().getString(R.string.publish_misclick);

        // Confirming closes the page through closePage; the "misclick" button only returns true
        // and leaves the page open.
        ChoiceConfig splitingDialogConfig = ChoiceConfig.create(
                "", title, true, positiveBtnText, true, negativeBtnText,
                new ChoiceConfig.ButtonCallback() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        closePage();
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                });
        splitingDialogConfig.cancelable = false;
        mGiveupDialog = ChoiceDialog.newInstance(splitingDialogConfig);
    }

    private void initPresenter() {
        mVoteCreationPresenter = new VoteCreationPresenter(this);
        // The presenter gets the "fromTask" flag here, not the create or reedit mode.
        mVoteCreationPresenter.setEditMode(mFromTaskBusiness);
    }

    private void initUploadingDialog() {
        mUploadingDialog = new WaitingDialog(R.string.publish_post_sending_tip);
    }

    @Override
    public void closePage() {
        // The keyboard is hidden before the parent handles the back press, which closes the vote
        // page.
        hideInputMethod();
        getParentPage().onBackPressed();
    }

    @Override
    public String getDescription() {
        return mVoteDescriptionView.getDescription();
    }

    @Override
    public long getDuration() {
        return mDaysPicker.getExpiration();
    }

    @Override
    public long getFandomId() {
        return mFandomId;
    }


    @Override
    public int getOptionalNumber() {
        return mVoteSelectCount;
    }

    @Override
    public long getPostId() {
        return mPostId;
    }

    @Override
    public VoteCreationPresenter getPresenter() {
        return mVoteCreationPresenter;
    }

    @Override
    public String getTittle() {
        return mVoteTitleView.getTitle();
    }

    @Override
    public long getTopicId() {
        return mTopicId;
    }

    @Override
    public long getVoteId() {
        return mVoteId;
    }

    /**
     * 获取填写的投票选项数量.
     */
    protected abstract int getVoteItemCount();

    /**
     * 是否填写了投票数据.
     */
    @Override
    public boolean hasVoteData() {
        // True when any one of title, description or subclass option data is filled; all three
        // must be blank to return false.
        if (StringUtils.isNotBlank(getTittle())
                || StringUtils.isNotBlank(getDescription()) || hasVoteItem()) {
            return true;
        }

        return false;
    }

    /**
     * 填写了投票项数据判断.
     */
    protected abstract boolean hasVoteItem();

    /**
     * 隐藏发布中提示View.
     */
    @Override
    public void hideUploadingView() {
        // Dismisses only a dialog that exists and is showing, so a second call does nothing.
        if (mUploadingDialog != null && mUploadingDialog.isDialogShowing()) {
            mUploadingDialog.dismissDialog();
        }
    }

    @Override
    public boolean isDataReady() {
        // Checks run in order and stop at the first failure, each giving its own feedback: a blank
        // title focuses the title editor, fewer than two options calls onVoteItemLack, and a pick
        // count above the option count shows a toast.
        if (StringUtils.isBlank(getTittle())) {
            onTitleEmpty();
            return false;
        }
        if (getVoteItemCount() < 2) {
            onVoteItemLack();
            return false;
        }
        if (isInValidateItemCount()) {
            ToastHelper.show(R.string.publish_vote_item_select_count_error);
            return false;
        }
        return true;
    }

    private boolean isInValidateItemCount() {
        int count = mVoteSelectCount;
        // Compares against getTextList, not getVoteItemCount; for example 2 options with a pick
        // count of 3 is invalid.
        if (getTextList().size() < count) {
            return true;
        }
        return false;
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 话题
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            mTopicId = bundle.getLong("id");
            String title = bundle.getString("title");
            onTopicSelected(title);
            if (mTopicChangeListener != null) {
                mTopicChangeListener.onTopicChange(mTopicId, title);
            }
        }
    }

    protected abstract void onBindVoteItemView(ViewGroup parent);

    @Override
    public void onClick(View v) {
        // Each handled view returns at once; other ids fall through and do nothing.
        int id = v.getId();
        if (id == R.id.vev_expiration) {
            // Preselects the current duration, so 7 days highlights index 6.
            mDurationDialog.setSelectIndex(mDaysPicker.getDays() - 1);
            mDurationDialog.show(getFragmentManager(), "");
            return;
        } else if (id == R.id.itv_topic_delete_icon) {
            // Clearing resets mTopicId to 0, the same value onTopicChange treats as no topic, and
            // tells the listener with an empty title.
            mTVTopic.setText(R.string.publish_add_topic);
            mVTopicDelete.setVisibility(View.GONE);
            mTopicId = 0;
            if (mTopicChangeListener != null) {
                mTopicChangeListener.onTopicChange(0, "");
            }
            return;
        } else if (id == R.id.fl_post_topic_banner) {
            if (mEditMode != MODE_REEDIT) {
                launchTopicFragment();
            }
            return;
        } else if (id == R.id.vote_select_max_count_layout) {
            showItemCountPicker();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fandom id, edit mode and task flag are read before the presenter is built, so the
        // presenter's edit flag is already known.
        mFandomId = PublishArgs.getFandomId(this);
        mEditMode = getParams().getInt("editMode", MODE_CREATE);
        mFromTaskBusiness = getParams().getBoolean("fromTask", false);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields bound below are first set here, so the dialogs, onLoadFinished and the
        // getters can only use them after this runs.
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.publish_post_vote_layout, container, false);

        mVoteTitleView = (LimitCountTitleView) parent.findViewById(R.id.edt_title);
        mVoteTitleView.setMaxTextLength(MAX_TITLE_LENGTH);
        mVoteDescriptionView = (VoteDescriptionView) parent.findViewById(R.id.edt_description);

        mDaysPicker = (VoteExpirationView) parent.findViewById(R.id.vev_expiration);
        mDaysPicker.setOnClickListener(this);
        // 设置每个投票项可选择的次数.
        mVoteSelectMaxCountLayout = parent.findViewById(R.id.vote_select_max_count_layout);
        mVoteSelectMaxCountLayout.setOnClickListener(this);
        mVoteSelectMaxCount = (TextView) parent.findViewById(R.id.publish_vote_select_count);
        // Shows the default pick count of 1 until the picker or reedit data changes it.
        mVoteSelectMaxCount.setText(getString(R.string.publish_vote_item_select_count, mVoteSelectCount));
        // 话题
        mTopicContainer = parent.findViewById(R.id.fl_post_topic_banner);
        // The "hidetopic" param hides the topic banner; reedit mode can show it again when the
        // post has a topic.
        mTopicContainer.setVisibility(getParams().getBoolean("hidetopic", false) ? View.GONE : View.VISIBLE);
        mTVTopic = (TextView) parent.findViewById(R.id.tv_topic_name);
        mVTopicDelete = parent.findViewById(R.id.itv_topic_delete_icon);
        mTopicContainer.setOnClickListener(this);
        mVTopicDelete.setOnClickListener(this);
        // 滑动时隐藏键盘.
        ScrollView scrollView = (ScrollView) parent.findViewById(R.id.sv_main_scroll_view);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    hideInputMethod();
                }
                return false;
            }
        });
        // The subclass adds its option view into this container.
        onBindVoteItemView((FrameLayout) parent.findViewById(R.id.vote_item_container));

        return parent;
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        if (mEditMode == MODE_REEDIT) {
            MixedPostReeditDO mixedPostReeditDO = MixedPostReeditConverter.toMixedPostReeditDO(PostMixDataHolder.getInstance().getReeditData());
            mPostId = mixedPostReeditDO.getPostId();
            if (mixedPostReeditDO.getMixedPostVoteDO() != null) {
                // Only a post that has a vote supplies a vote id; otherwise mVoteId stays 0.
                mVoteId = mixedPostReeditDO.getMixedPostVoteDO().getVoteId();
            }
            fillDataWithEditDO(mixedPostReeditDO);
            PostMixDataHolder.getInstance().setReeditData(null);
        }
    }

    /**
     * item部分数据不全，给出提示.
     */
    protected void onVoteItemLack() {
        ToastHelper.show(R.string.publish_post_vote_item_less);
    }

    /**
     * 选择话题.
     */
    private void launchTopicFragment() {
        hideInputMethod();
        // Opens the topic list for this fandom in select mode; the result comes back to
        // onActivityResult with request code 10.
        new NavRequest.NavBuilder()
                .setPageName("fans_topic_list")
                .addNumberParameter("id", getFandomId())
                .addBooleanParameter("topic_select", true)
                .addParameter("spm", PageTracker.getSpmBase() + ".addtopic.1")
                .fromFragment(this, 10)
                .build()
                .navigate();
    }

    /**
     * 标题为空.
     */
    private void onTitleEmpty() {
        ToastHelper.show(R.string.publish_post_vote_lack_title_hint);
        showInputMethod(mVoteTitleView.getEditView());
    }

    private void onTopicSelected(String title) {
        // The null checks cover a result arriving before the views are bound.
        if (mTVTopic != null) {
            mTVTopic.setText(title);
        }
        if (mVTopicDelete != null) {
            mVTopicDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择投票项最多可以选择的次数.
     */
    private void showItemCountPicker() {
        // Offers counts from 1 up to the current option count; with 3 options the picker lists 1,
        // 2 and 3.
        int maxCount = getVoteItemCount();
        if (maxCount <= 0) {
            ToastHelper.show(R.string.publish_post_vote_item_empty);
            return;
        }

        VoteFormData data = new VoteFormData();
        List<String> titleList = new ArrayList<>();
        List<Integer> options = new ArrayList<>();
        for (int i = 1; i <= maxCount; i++) {
            titleList.add(getString(R.string.publish_vote_item_select_count, i));
            options.add(i);
        }
        data.setTextList(titleList);
        data.setOptionIdList(options);
        com.youku.planet.postpublish.publish.widget.richtext.DialogHelper.showPicker(getFragmentManager(), data, R.string.publish_vote_item_select_count_title, new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                mVoteSelectCount = integer;
                mVoteSelectMaxCount.setText(getString(R.string.publish_vote_item_select_count, integer));
            }
        }, rx.functions.Actions.empty());
    }

    @Override
    public void onTopicChange(long topicId, String topicTitle) {
        mTopicId = topicId;
        if (topicId <= 0) {
            mTVTopic.setText(R.string.publish_add_topic);
            mVTopicDelete.setVisibility(View.GONE);
        } else {
            mTVTopic.setText(topicTitle);
            mVTopicDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dialogs are built here because they read string resources.
        initDialog();
        // The keyboard for the title opens after a 500 ms delay.
        mVoteTitleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(mVoteTitleView.getEditView());
            }
        }, SHWO_INPUT_METHOD_DELAY);
        // Title and description params prefill the form; the "title" and "desc" keys match
        // createActivityResult.
        mVoteTitleView.setTitle(getParams().getString("title", ""));
        mVoteDescriptionView.setDescription(getParams().getString("desc", ""));
    }

    @Override
    public void registerPageLifecycles() {
        super.registerPageLifecycles();
        // Ties the presenter created in onCreate to the page lifecycle.
        registerPageLifecycle(mVoteCreationPresenter);
    }

    @Override
    public void setCanceledRequestResult() {

    }

    @Override
    public void setSuccessRequestResult(Long postId) {
        String enterPageName = getParams().getString("enterPageName", "");
        if (TextUtils.isEmpty(enterPageName)) {
            enterPageName = "actor_home_page";
        }
        new NavRequest.NavBuilder()
                .withNewTask(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setPageName(enterPageName)
                .addNumberParameter("postId", postId)
                .addNumberParameter("id", getFandomId())
                .build().navigate();
    }

    /**
     * 注册话题变化监听器.
     */
    public void setTopicChangeListener(IVoteCreationView topicChangeListener) {
        mTopicChangeListener = topicChangeListener;
    }

    @Override
    public void showGiveUpDialog() {
        // Shows the dialog only if it exists and isn't already showing; the keyboard is hidden
        // either way.
        if (mGiveupDialog != null && !mGiveupDialog.isDialogShowing()) {
            mGiveupDialog.showDialog(this);
        }
        hideInputMethod();
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.show(resId);
    }

    /**
     * 显示发布中提示View.
     */
    @Override
    public void showUploadingView() {
        // Shown over the host activity until hideUploadingView dismisses it.
        if (mUploadingDialog != null) {
            mUploadingDialog.showDialog(getActivity());
        }
    }
}
