/*
 * Runs a fandom home page with a collapsing header, a two-tab ViewPager (dynamic posts, then
 * periphery) and a floating publish entry. initIntent reads the launch id and the "join" and
 * "publish" flags, and registerPageLifecycles builds IPHeaderPresenter with that id, so it relies
 * on initIntent having run first. onViewCreated asks the presenter for fandom info, and the
 * presenter answers through the state and header view methods here. showActorHeader builds the
 * tabs once and may schedule one automatic publish or follow. App-bar offset drives the action-bar
 * colour, its alpha and pull-to-refresh on the current tab, while scrolling and paging show or
 * hide the publish entry and switch the page analytics reported through PageTracker.
 */
package com.youku.planet.fandom.ip.fragment;

import android.animation.ArgbEvaluator;
import android.content.BroadcastReceiver;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.IActorStateView;
import com.youku.planet.fandom.actor.IInsertPostView;
import com.youku.planet.fandom.actor.controllers.SwipeChildListener;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabsVO;
import com.youku.planet.fandom.actor.views.IActorHeaderView;
import com.youku.planet.fandom.ip.nuwabinder.IPHeaderView;
import com.youku.planet.fandom.ip.presenter.IPHeaderPresenter;
import com.youku.planet.joinfandomservice.callbacks.FollowCallback;
import com.youku.planet.joinfandomservice.callbacks.OnFollowStateChangeListener;
import com.youku.planet.joinfandomservice.manager.FandomFollowManager;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.usersystem.BRCallBack;
import com.youku.planet.usersystem.LoginBroadcastReceiver;
import com.youku.planet.usersystem.LogoutBroadcastReceiver;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BaseActivity;
import com.youku.uiframework.StateViewWithActionBarFragment;
import com.youku.uiframework.params.Params;
import com.youku.uiframework.params.ParamsUtils;
import com.youku.uiframework.widget.ActionBarLayout;
import com.youku.uiframework.widget.StateView;
import com.youku.uikit.tab.BaseFragmentTabHost;
import com.youku.uikit.tab.LocalFragmentTabAdapter;
import com.youku.uikit.tab.TabProperties;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPHomePageFragment extends StateViewWithActionBarFragment implements
        ViewPager.OnPageChangeListener, IActorStateView, IInsertPostView, IActorHeaderView {

    /**
     * Analytics spm B values indexed by pager position, so index 0 is the dynamic tab and index 1
     * the periphery tab, following the order in buildTabProperties.
     */
    private static final List<String> SPM_B_S = new ArrayList<String>(3) {{
        add("8648588");
        add("8791212");
    }};

    /**
     * Page names for PageTracker, indexed by the same pager positions as SPM_B_S.
     */
    private static final List<String> PAGE_NAME = new ArrayList<String>(3) {{
        add("page_yksq_ippage");
        add("page_yksq_ip_related");
    }};
    /**
     * Tab ids handed to TabProperties, one per tab built in buildTabProperties.
     */
    private static final int TAB_DYNAMIC_ID = 1;
    private static final int TAB_PERIPHERY_ID = 2;
    /**
     * Delay in milliseconds before the publish entry reappears once a list scroll goes idle.
     */
    private static final int ENTRY_ANIMATION_DURATION = 200;

    /**
     * verticalOffset is 0 when the app bar is fully open and grows negative as it collapses, so -5
     * counts as expanded and enables refresh, while -10 or lower disables it.
     */
    private static final int FULL_EXPAND_THRESHOLD = -10;//扩张阈值

    /**
     * Launch parameters as a map; onPageAppear sends them as page properties and then swaps in an
     * empty map, so only the first appearance carries them.
     */
    private Map<String, String> mParams;
    private IPDynamicFragment mIPDynamicFragment;
    private IPPeripheryFragment mPeripheryFragment;
    private LocalFragmentTabAdapter mPagerAdapter;

    private IPHeaderPresenter mHeaderPresenter;
    private BaseFragmentTabHost mTabLayout;
    private PostListTabsVO mTagVOs;

    private long mFandomId;
    private long mArtistId;

    /**
     * Pager position used for analytics and restored when the adapter is first set; starts at 0,
     * the dynamic tab.
     */
    private int mCurrentIndex;
    /**
     * One-shot guards so the automatic follow and publish run at most once per fragment, even when
     * the header is delivered again.
     */
    private boolean mHasJoinFandom;
    private boolean hasShowPublish;

    /**
     * Launch flags; only the value 1 triggers the automatic follow (join) or automatic publish
     * (publish) in showActorHeader.
     */
    private int mJoinFandom;
    private int mShowPublish;
    //头部
    private IPHeaderView mHeaderView;
    private ViewPager mViewPager;
    private CoordinatorLayout mRootView;
    private View mFamEntry;

    // Action bar
    private final int mMenuFollowActionId = 11;

    /**
     * Follow button in the action bar; it starts hidden and updateActionBarColor shows it only
     * while the header is partly collapsed and the user has not followed.
     */
    private ActionBarLayout.Action mFollowFandomAction;
    // 渐变色
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    /**
     * -1 marks the colours as not yet loaded; initActionBarColor fills both on its first call.
     */
    private int mStartColor = -1;
    private int mEndColor = -1;

    // login/logout receiver
    private BroadcastReceiver mLoginReceiver;
    private BroadcastReceiver mLogoutReceiver;

    /**
     * Main-thread handler for the delayed automatic actions; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public IPHomePageFragment() {

    }

    /**
     * Floating mode lets the action bar sit over the header, and its alpha is then driven by the
     * app-bar offset.
     */
    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setFloatingMode(true);
        setTitle(R.string.fandom_fandom);
        mFollowFandomAction = addIconTextAction(mMenuFollowActionId, R.string.icon_mingxingzhuye_tianjia);
        mFollowFandomAction.setVisible(false);
    }

    /**
     * initIntent must run before initView and before any presenter call because both rely on
     * mFandomId.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initIntent();
        return initView(inflater, container);
    }


    /**
     * The presenter is built here with mFandomId, so the id must already have been read by
     * initIntent.
     */
    @Override
    protected void registerPageLifecycles() {
        super.registerPageLifecycles();
        mHeaderPresenter = new IPHeaderPresenter(this, mFandomId);
        registerPageLifecycle(mHeaderPresenter);
    }

    @Override
    protected boolean needMenuAction() {
        return true;
    }

    /**
     * The position indexes SPM_B_S and PAGE_NAME. Closing the current page before reopening it
     * with the new name, spm and properties keeps only one page view open at a time.
     */
    private void onPageAppear(int position) {
        FragmentActivity activity = getActivity();
        if (activity == null || position > SPM_B_S.size() || position < 0) {
            return;
        }
        PageTracker.pageDisappear(activity);
        PageTracker.pageAppearDoNotSkip(activity);
        PageTracker.updatePageName2(activity, getPageName(position));
        PageTracker.updatePageSpm(activity, getSpmB(position));
        PageTracker.updateNextPageSpmUrl(getSpmUrl(position));
        PageTracker.updatePageProperty(getActivity(), "fandom_id", String.valueOf(mFandomId));
        PageTracker.updatePageProperties2(getActivity(), mParams);
        mParams = new HashMap<>();
    }

    private void onPageDisappear(int position) {
        if (getActivity() == null || position > SPM_B_S.size() || position < 0) {
            return;
        }
        PageTracker.pageDisappear(getActivity());
    }

    /**
     * For position 0 this gives "a2h3t." + SPM_B_S.get(0) + ".0.0".
     */
    private String getSpmUrl(int position) {
        return "a2h3t" + "." + SPM_B_S.get(position) + ".0.0";
    }

    private String getPageName(int position) {
        return PAGE_NAME.get(position);
    }

    private String getSpmB(int position) {
        return SPM_B_S.get(position);
    }

    /**
     * True only when the header and its vote info are present and the vote is enabled.
     */
    private boolean isShowVote(ActorHeaderVO headerVO) {
        return headerVO != null && headerVO.voteInfo != null && headerVO.voteInfo.isEnabled();
    }

    /**
     * 跳转到发布页
     */
    private void gotoPublish() {
        //1 判断是否登录
        if (!UserSession.isLoggedIn()) {
            // If not logged in, only the login flow starts and nothing is opened in this call.
            UserSession.login();
        } else if (canPublish()) {
            //2 判断是否禁言
            ActorHeaderVO actorHeaderVO = mHeaderPresenter.getActorHeaderVO();
            // A header not yet loaded means no fandom name is available, so nothing is opened.
            if (actorHeaderVO != null) {
                new NavRequest.NavBuilder()
                        .setPageName("publish_entrance")
                        .addParameter("fandomName", actorHeaderVO.fandomName)
                        .addNumberParameter("fandomId", mFandomId)
                        .addBooleanParameter("isShowVote", isShowVote(actorHeaderVO))
                        .addParameter("enterPageName", "ip_home_page")
                        .addParameter("spm", PageTracker.buildSpmId("post.1"))
                        .build()
                        .navigate();
            }
        }
    }

    /**
     * A restricted user gets a toast and false. A missing header returns true, and gotoPublish
     * then does nothing.
     */
    private boolean canPublish() {
        ActorHeaderVO actorHeaderVO = mHeaderPresenter.getActorHeaderVO();
        if (actorHeaderVO != null && actorHeaderVO.restricted) {
            ToastHelper.show(R.string.fandom_user_blank_shut_up_message);
            return false;
        }
        return true;
    }

    /**
     * 加入粉丝圈，未登录时先登录
     */
    private void actorFollowFandom() {

        // Logged-out users are sent to login and the follow request is not made in this call.
        if (!UserSession.isLoggedIn()) {
            UserSession.login();
            return;
        }

        // The success toast is the only feedback here; hiding the follow button is left to
        // mOnFollowStateChangeListener.
        FandomFollowManager.getInstance().follow(mFandomId, new FollowCallback() {
            @Override
            public void onFollowSuccess(long fandomId, boolean isFollow) {
                ToastHelper.show(R.string.fandom_joined_success);
            }

            @Override
            public void onFollowError(String errorCode, String errorMessage) {
            }
        });
    }


    /**
     * The entry starts invisible and is made visible by showSuccess once the header has loaded.
     */
    private void initFamEntry(View view) {
        mFamEntry = view.findViewById(R.id.vp_create_post);
        mFamEntry.setVisibility(View.INVISIBLE);
        mFamEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPublish();
            }
        });
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    /**
     * Missing parameters default to 0. The follow listener is keyed by mFandomId and removed with
     * the same id in onDestroy.
     */
    private void initIntent() {
        Params params = getParams();
        mFandomId = params.getLong("id", 0);
        mJoinFandom = params.getInt("join", 0);
        mShowPublish = params.getInt("publish", 0);

        FandomFollowManager.getInstance().registerFollowListener(mFandomId, mOnFollowStateChangeListener);
        mParams = getParameters();
        PageTracker.updatePageProperty(getActivity(), "fandom_id", String.valueOf(mFandomId));
    }

    private Map<String, String> getParameters() {
        return ParamsUtils.toMap(getParams());
    }

    /**
     * An offscreen limit of 3 keeps both tabs alive. The tab host is bound to the pager later, in
     * initTabView.
     */
    private View initView(LayoutInflater inflater, ViewGroup container) {

        mRootView = (CoordinatorLayout) inflater
                .inflate(R.layout.planet_ip_home_main, container, false);
        ((AppBarLayout) mRootView.findViewById(R.id.appbar)).addOnOffsetChangedListener(mOnOffsetChangedListener);
        mHeaderView = (IPHeaderView) mRootView.findViewById(R.id.actor_header_view);
        mViewPager = ((ViewPager) mRootView.findViewById(R.id.viewPager));
        mViewPager.setOffscreenPageLimit(3);
        initFamEntry(mRootView);
        mTabLayout = (BaseFragmentTabHost) mRootView.findViewById(R.id.actor_tabs);
        return mRootView;
    }

    /**
     * AppBar显示状态改变监听器
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        // Collapse fraction, e.g. a range of 300 and an offset of -150 give 0.5, so colour and
        // alpha sit halfway. Refresh toggling waits until the adapter exists, since
        // getCurrentController needs it.
        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            final float totalRange = Math.abs(appBarLayout.getTotalScrollRange());
            float percent = Math.abs(verticalOffset) / totalRange;
            updateActionBarColor(percent);
            setActionBarFloatingModeAlpha(percent);//动态设置透明度
            if (mPagerAdapter == null) {
                return;
            }
            SwipeChildListener refreshListener = getCurrentController();
            // A refresh already in progress is left alone, so collapsing the header does not
            // interrupt it.
            if (!refreshListener.isRefreshing()) {
                boolean expand = verticalOffset > FULL_EXPAND_THRESHOLD;
                if (!expand) {
                    refreshListener.disableRefresh();
                } else {
                    refreshListener.enableRefresh();
                }
            }
        }
    };

    /**
     * Attached only to the dynamic tab's list in buildTabProperties.
     */
    private RecyclerView.OnScrollListener mDynamicOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    showBottomDelay();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Acts only away from the list's top and bottom: scrolling up (dy < 0) shows the entry
            // and scrolling down hides it. At either end nothing changes here, and the idle
            // callback brings it back after the delay.
            if (recyclerView.canScrollVertically(-1)
                    && recyclerView.canScrollVertically(1)) {
                if (dy < 0) {
                    showBottomEntry();
                } else if (dy > 0) {
                    hideBottomEntry();
                }
            }
        }
    };

    private void showBottomDelay() {
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBottomEntry();
            }
        }, ENTRY_ANIMATION_DURATION);
    }

    /**
     * Requires mPagerAdapter to be set, and every tab fragment must implement SwipeChildListener
     * or the cast throws.
     */
    public SwipeChildListener getCurrentController() {
        int currentPos = mViewPager.getCurrentItem();
        return (SwipeChildListener) mPagerAdapter.getItem(currentPos);
    }

    /**
     * Receivers are registered before the first header request so that a later login or logout
     * reloads the header.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerLoginReceiver();
        mHeaderPresenter.requestFandomInfo();
    }

    /**
     * Login and logout both make the presenter request data again, so follow state and permissions
     * in the header are refreshed.
     */
    private void registerLoginReceiver() {
        mLoginReceiver = LoginBroadcastReceiver.createReceiver(getActivity(), new BRCallBack<Object>() {
            @Override
            public void call(Object o) {
                mHeaderPresenter.requestData();
            }
        });
        mLogoutReceiver = LogoutBroadcastReceiver.createReceiver(getActivity(), new BRCallBack<Object>() {
            @Override
            public void call(Object o) {
                mHeaderPresenter.requestData();
            }
        });
    }

    @Override
    protected void onRetryRequested() {
        mHeaderPresenter.requestFandomInfo();
    }

    /**
     * 渐变过程
     */
    void updateActionBarColor(float percent) {

        // Loads the colours once and then blends them: at percent 0 the icons use the start
        // colour, at 1 the end colour, and at 0.5 each ARGB channel sits halfway.
        initActionBarColor();

        final int color = (int) mArgbEvaluator.evaluate(percent, mStartColor, mEndColor);//初始percent=0 的状态
        ColorStateList colorStateList = ColorStateList.valueOf(color);//范围限定在mStartColoe和mEndColor之间
        getActionBack().setTextColor(colorStateList);
        getActionMenu().setTextColor(colorStateList);
        setActionBarFloatingModeAlpha(percent);
        if (mHeaderPresenter.getActorHeaderVO() != null) {
            // The title becomes the fandom name once the header is loaded; before that the initial
            // title from onInitActionBar stays.
            setTitle(mHeaderPresenter.getActorHeaderVO().fandomName);
        }

        // For users who have not followed, the follow button fades in with the collapse fraction
        // and is hidden only when fully expanded. Followed users never see it.
        if (!getIsFollowed()) {
            mFollowFandomAction.setTextColor(colorStateList);
            if (percent == 0) {
                mFollowFandomAction.setVisible(false);
            } else {
                mFollowFandomAction.setVisible(true);
            }
            mFollowFandomAction.setAlpha(percent);
        } else {
            mFollowFandomAction.setVisible(false);
        }

    }

    /**
     * False when the header has not loaded, so the button can appear before follow state is known.
     */
    private boolean getIsFollowed() {
        return !(mHeaderPresenter.getActorHeaderVO() == null || !mHeaderPresenter.getActorHeaderVO().followed);
    }

    private void initActionBarColor() {

        // Runs the resource lookups only while mStartColor still holds the -1 marker.
        if (mStartColor == -1) {
            Resources resources = AppContextHolder.getContext().getResources();
            mStartColor = resources.getColor(R.color.ykp_c7);
            mEndColor = resources.getColor(R.color.ykp_c1);
            getActionMenu().setIconText(R.string.icon_quanjugengduo);
        }

        if (mArgbEvaluator == null) {
            mArgbEvaluator = new ArgbEvaluator();
        }
    }

    /**
     * Read only in buildTabProperties, so tags must arrive before the first showActorHeader to
     * reach the dynamic tab.
     */
    @Override
    public void onBindPostTags(PostListTabsVO postListTabs) {
        mTagVOs= postListTabs;
    }

    @Override
    public void showLoading() {
        setState(StateView.State.LOADING);
    }

    @Override
    public void showNoData() {
        setState(StateView.State.NO_DATA);
    }

    @Override
    public void showSuccess() {
        // Success shows the publish entry and failure hides it, keeping it in step with a loaded
        // header.
        setState(StateView.State.SUCCESS);
        mFamEntry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailure(String errorMessage) {
        setState(StateView.State.FAILED);
        mFamEntry.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBindSign(ActorHeaderVO headerVO) {

    }

    @Override
    public void bindActorHeaderOnClickListener(View.OnClickListener clickListener) {
        mHeaderView.bindOnClickListener(clickListener);
    }


    /**
     * Showing uses VISIBLE while hiding uses GONE, unlike the INVISIBLE start state.
     */
    private void showBottomEntry() {
        mFamEntry.setVisibility(View.VISIBLE);
    }

    private void hideBottomEntry() {
        mFamEntry.setVisibility(View.GONE);
    }

    /**
     * The follow id triggers a follow. Every other action, such as the menu, is tracked with the
     * fandom id and handed to the presenter.
     */
    @Override
    protected void onActionClick(int actionId, ActionBarLayout.Action action) {
        super.onActionClick(actionId, action);
        if (actionId == mMenuFollowActionId) {
            actorFollowFandom();
        } else {
            new ControlEventTracker("head_menu")
                    .addProperty("fandom_id", String.valueOf(mFandomId))
                    .addProperty("spm", PageTracker.buildSpmId("head.menu"))
                    .send();
            mHeaderPresenter.onMenuClicked((BaseActivity) getActivity());
        }
    }

    /**
     * The automatic actions are posted 100 ms later, after the tabs are set up. Their guards are
     * set at once, so a second header delivery, e.g. after login, does not schedule them again.
     */
    @Override
    public void showActorHeader(ActorHeaderVO headerVO) {
        showSuccess();
        mHeaderView.bindContentView(headerVO);
        mArtistId = headerVO.artistId;
        initTabView(headerVO);
        if (!hasShowPublish && 1 == mShowPublish) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoPublish();
                }
            }, 100);
            hasShowPublish = true;
        }
        //查看是否是加入粉丝圈跳转过来的
        if (!headerVO.followed && !mHasJoinFandom && 1 == mJoinFandom) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    actorFollowFandom();
                }
            }, 100);
            mHasJoinFandom = true;
        }

    }


    /**
     * Only the first call builds the adapter, so later headers do not rebuild tabs and the dynamic
     * tab keeps the first header it was given. With destroy and state saving disabled, the adapter
     * keeps the tab fragments it has built.
     */
    private void initTabView(ActorHeaderVO headerVO) {
        if (mPagerAdapter == null) {
            mPagerAdapter = new LocalFragmentTabAdapter(getFragmentManager(), buildTabProperties(headerVO));
            mPagerAdapter.setDestroyItemEnabled(false);
            mPagerAdapter.setSaveStateEnabled(false);
            mViewPager.setAdapter(mPagerAdapter);
            mTabLayout.setViewPager(mViewPager, mPagerAdapter);
            mViewPager.setCurrentItem(mCurrentIndex);
            mViewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * List order sets pager positions and must match the indices of SPM_B_S and PAGE_NAME.
     */
    private List<TabProperties> buildTabProperties(ActorHeaderVO headerVO) {

        final List<TabProperties> tabPropertiesList = new ArrayList<>();

        mIPDynamicFragment = IPDynamicFragment.instantiate(mFandomId);
        mIPDynamicFragment.saveActorHeaderVO(headerVO);
        mIPDynamicFragment.addOnScrollListener(mDynamicOnScrollListener);
        mIPDynamicFragment.setTagVOs(mTagVOs);
        mPeripheryFragment = IPPeripheryFragment.instantiate(mFandomId);

        tabPropertiesList.add(new TabProperties(TAB_DYNAMIC_ID,
                getResources().getString(R.string.fandom_artist_dynamic_tab_name), mIPDynamicFragment));
        tabPropertiesList.add(new TabProperties(TAB_PERIPHERY_ID,
                getResources().getString(R.string.fandom_artist_periphery_tab_name), mPeripheryFragment));
        return tabPropertiesList;
    }

    /**
     * position is the leftmost visible page, so while swiping from tab 0 to tab 1 it stays 0 and
     * the entry stays visible until page 1 settles.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 0) {
            showBottomEntry();
        } else {
            hideBottomEntry();
        }
    }

    /**
     * Analytics switch only when the selection really changes, closing the old tab before opening
     * the new one.
     */
    @Override
    public void onPageSelected(int position) {
        int previous = mCurrentIndex;
        mCurrentIndex = position;
        if (previous != mCurrentIndex && previous != -1) {
            onPageDisappear(previous);
            onPageAppear(mCurrentIndex);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receivers are unregistered from the activity, with any exception caught and printed so
     * destruction continues. Clearing the handler stops pending automatic follow or publish runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FandomFollowManager.getInstance().unRegisterFollowListener(mFandomId, mOnFollowStateChangeListener);
        try {
            if (mLoginReceiver != null) {
                getActivity().unregisterReceiver(mLoginReceiver);
            }
            if (mLogoutReceiver != null) {
                getActivity().unregisterReceiver(mLogoutReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A fixed value, independent of the tab shown.
     */
    @Override
    public String getSpmB() {
        return "8648588";
    }

    @Override
    public String getAliPage() {
        return "page_yksq_starpage";
    }

    /**
     * Forwards to the dynamic tab; before the tabs are built this does nothing.
     */
    @Override
    public void insertPostCellView(PostCard postCard) {
        if (mIPDynamicFragment != null) {
            mIPDynamicFragment.insertPostCellView(postCard);
        }
    }

    /**
     * Only hides the button on a follow. After an unfollow, the next updateActionBarColor call
     * decides visibility from the header's followed flag.
     */
    OnFollowStateChangeListener mOnFollowStateChangeListener = new OnFollowStateChangeListener() {
        @Override
        public void onFollowStateChanged(boolean isFollowed) {
            if (isFollowed) {
                mFollowFandomAction.setVisible(false);
            }
        }
    };

    /**
     * Resume and pause report the current tab's page appearing and disappearing, pairing with
     * onPageSelected.
     */
    @Override
    public void onResume() {
        super.onResume();
        onPageAppear(mCurrentIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageDisappear(mCurrentIndex);

    }
}
