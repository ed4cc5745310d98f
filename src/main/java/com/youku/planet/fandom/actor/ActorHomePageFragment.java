/*
 * Drives a fandom's actor home page: it reads launch parameters, asks ActorHeaderPresenter for
 * fandom info, and when the presenter calls showActorHeader it binds the header and builds the
 * ViewPager tabs once. The tabs are a dynamic tab, an optional arrival tab and a works tab. The
 * app bar's collapse offset fades the action bar colors and the follow icon, and switches
 * pull-to-refresh on the current tab. The publish and daily-task entries at the bottom belong to
 * the first tab, and page tracking is reissued on every tab change, resume and pause.
 */
package com.youku.planet.fandom.actor;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.controllers.SwipeChildListener;
import com.youku.planet.fandom.actor.fragments.ArtistArrivalFragment;
import com.youku.planet.fandom.actor.fragments.ArtistDynamicFragment;
import com.youku.planet.fandom.actor.fragments.ArtistWorksFragment;
import com.youku.planet.fandom.actor.nuwabinder.ActorHeaderView;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabsVO;
import com.youku.planet.fandom.actor.presenter.ActorHeaderPresenter;
import com.youku.planet.fandom.actor.views.IActorHeaderView;
import com.youku.planet.fandom.home.presentation.presenter.DailyTaskPresenter;
import com.youku.planet.fandom.home.presentation.vo.DailyTaskVO;
import com.youku.planet.fandom.home.presentation.view.IDailyTaskView;
import com.youku.planet.fandom.home.presentation.view.dialog.DailyTaskDialog;
import com.youku.planet.joinfandomservice.manager.FandomFollowManager;
import com.youku.planet.joinfandomservice.callbacks.FollowCallback;
import com.youku.planet.joinfandomservice.callbacks.OnFollowStateChangeListener;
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
import com.youku.uikit.dialog.waiting.WaitingDialog;
import com.youku.uikit.tab.BaseFragmentTabHost;
import com.youku.uikit.tab.LocalFragmentTabAdapter;
import com.youku.uikit.tab.TabProperties;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明星主页
 */
public class ActorHomePageFragment extends StateViewWithActionBarFragment implements ViewPager.OnPageChangeListener
                                                                                   ,IActorStateView
                                                                                   ,IInsertPostView
                                                                                   ,IActorHeaderView
                                                                                   ,IDailyTaskView{
    //Tab id
    private static final int ARRIVAL_TAB_ID = 2;
    /**
     * These ids label each TabProperties; they are not pager positions, which come from mTabMap.
     */
    private static final int DYNAMIC_TAB_ID = 1;
    private static final int WORKS_TAB_ID = 3;
    //Tab type
    private static final String TAB_DYNAMIC = "dynamic";
    /**
     * TAB_STAR names the arrival tab; like the other tab types it is a value of the tab launch
     * parameter and a key of mTabMap.
     */
    private static final String TAB_STAR = "star";
    private static final String TAB_WORKS = "works";
    /**
     * Delay in milliseconds before the bottom entries reappear after the dynamic list stops
     * scrolling.
     */
    private static final int ENTRY_ANIMATION_DURATION = 500;
    /** vertical offset of the appbarlayout above which it counts as fully expanded */
    private static final int FULL_EXPAND_THRESHOLD = -10;
    /**
     * SPM_B_S, SPM_B_D and PAGE_NAME are parallel lists, one entry per tab kind, read through
     * trackIndex in onPageAppear and getSpmUrl.
     */
    private static final List<String> SPM_B_S = new ArrayList<String>(3) {{
        add("8517512");//动态
        add("8628871");//即将到来
        add("8681404");//作品
    }};

    private static final List<String> SPM_B_D = new ArrayList<String>(3) {{
        add(TAB_DYNAMIC);
        add("starcoming");
        add("works");
    }};

    private static final List<String> PAGE_NAME = new ArrayList<String>(3) {{
        add("page_yksq_starpage");//动态
        add("page_yksq_starpage_starcoming");//即将到来
        add("page_yksq_starpage_works");//作品
    }};

    private CoordinatorLayout mRootView;
    private BaseFragmentTabHost mTabLayout;
    private ViewPager mViewPager;
    private WaitingDialog mWaitingDialog;

    private LocalFragmentTabAdapter mPagerAdapter;

    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    /**
     * -1 marks both colors as not yet loaded; initActionBarColor fills them on its first call.
     */
    private int mStartColor = -1;
    private int mEndColor = -1;
    private ActionBarLayout.Action mFollowFandomAction;
    /**
     * Id of the follow icon in the action bar, matched again in onActionClick.
     */
    private final int mMenuFollowActionId = 11;
    /**
     * Bottom publish entry; it stays INVISIBLE until the header loads successfully.
     */
    private View mFamEntry;
    private View mDailyTask;
    private DailyTaskPresenter mDailyTaskPresenter = new DailyTaskPresenter(this);

    /**
     * Maps a tab type to its pager position, filled by buildTabProperties; the works position
     * shifts from 2 to 1 when the arrival tab is absent.
     */
    private final Map<String, Integer> mTabMap = new HashMap<>();

    //Fragments
    private ArtistDynamicFragment mArtistDynamicFragment;
    private ArtistWorksFragment mArtistWorksFragment;
    private ArtistArrivalFragment mArtistArrivalFragment;
    //Header manager
    private ActorHeaderPresenter mActorHeaderPresenter;
    private ActorHeaderView mActorHeaderView;

    //params
    private String mTabType;//启动时获取的主页Fragment的Type
    /**
     * Pager position of the selected tab; mShowEntryRunnable reads it to decide whether the
     * entries may reappear.
     */
    private int mCurrentIndex = 0;
    private long mFandomId;
    private long mPostTagId;
    private long mArtistId;

    // intent param，已自动打开过发布页时为 true
    private boolean hasShowPublish;
    /**
     * 1 means the publish page opens automatically once the header loads.
     */
    private int mShowPublish;

    //页面自动执行关注艺人
    private int mJoinFandom;
    /**
     * Set when the automatic follow is scheduled, so a later header refresh does not schedule it
     * again.
     */
    private boolean mHasJoinFandom;

    /**
     * Post tag tabs from the presenter; they are read only when buildTabProperties creates the
     * dynamic fragment, so tags bound after that are not passed on.
     */
    private PostListTabsVO mTagVOs;

    //LoginReceiver
    private BroadcastReceiver mLoginReceiver;
    private BroadcastReceiver mLogoutReceiver;

    /**
     * 来源页面的参数和页面
     */
    private Map<String, String> mParams;

    /**
     * Restores the bottom entries only if the first tab is still selected; onPageSelected and
     * onDestroy remove pending runs.
     */
    private Runnable mShowEntryRunnable = new Runnable() {
        @Override
        public void run() {
            if(mCurrentIndex == 0) {
                showBottomEntry();
            }
        }
    };

    /**
     * Main-thread handler for the delayed automatic publish and follow; onDestroy clears every
     * pending message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns false; tracking for this page is issued per tab by onPageAppear and onPageDisappear.
     */
    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    public String getAliPage() {
        return "page_yksq_starpage";
    }

    /**
     * Reports the dynamic tab's spm value as the page default; per-tab values come from
     * getSpmB(int).
     */
    @Override
    public String getSpmB() {
        return SPM_B_S.get(0);
    }

    @Override
    protected boolean needMenuAction() {
        return true;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initIntent reads mFandomId and the launch flags before the views are inflated; the
        // follow listener it registers is keyed by that id.
        initIntent();
        return initView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Login and logout both re-request header data, so follow state and restrictions follow
        // the new session.
        registerLoginReceiver();
        // The header response later reaches showActorHeader, which builds the tabs.
        mActorHeaderPresenter.requestFandomInfo();
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setFloatingMode(true);
        setTitle(R.string.fandom_fandom);

        // The follow icon starts hidden; updateActionBarColor shows it once the app bar begins to
        // collapse and the fandom is not followed.
        mFollowFandomAction = addIconTextAction(mMenuFollowActionId,R.string.icon_mingxingzhuye_tianjia);
        mFollowFandomAction.setVisible(false);
    }

    @Override
    protected void registerPageLifecycles() {
        super.registerPageLifecycles();

        // The presenter is built with mFandomId as read in initIntent; onViewCreated, the
        // receivers and the retry path all call it.
        mActorHeaderPresenter = new ActorHeaderPresenter(this,mFandomId);
        registerPageLifecycle(mActorHeaderPresenter);
    }

    private void registerLoginReceiver() {
        mLoginReceiver = LoginBroadcastReceiver.register(getActivity(), new BRCallBack<Object>() {
            @Override
            public void call(Object data) {
                mActorHeaderPresenter.requestData();
            }
        });
        mLogoutReceiver = LogoutBroadcastReceiver.register(getActivity(), new BRCallBack<Object>() {
            @Override
            public void call(Object data) {
                mActorHeaderPresenter.requestData();
            }
        });
    }

    private void initIntent() {
        Params params = getParams();
        // Missing parameters fall back to id 0, publish and join 0 (off), tab dynamic and postTag
        // -1.
        mFandomId = params.getLong("id", 0);
        mShowPublish = params.getInt("publish", 0);
        mJoinFandom = params.getInt("join", 0);
        mTabType = params.getString("tab", TAB_DYNAMIC);
        mPostTagId = params.getLong("postTag", -1);

        // Follow changes that FandomFollowManager reports for this fandom hide the follow icon;
        // onDestroy unregisters the listener.
        FandomFollowManager.getInstance().registerFollowListener(mFandomId,mOnFollowStateChangeListener);

        // Source page parameters are kept for the first page appearance only; onPageAppear then
        // replaces them with an empty map.
        mParams = getParameters();
        PageTracker.updatePageProperty(getActivity(), "fandom_id", String.valueOf(mFandomId));
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        mRootView = (CoordinatorLayout) inflater.inflate(R.layout.actor_home_main, container,false);
        // Offset changes of the app bar drive the action bar colors and the current tab's refresh
        // state.
        AppBarLayout mAppBarLayout =  mRootView.findViewById(R.id.appbar);
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mActorHeaderView =  mRootView.findViewById(R.id.actor_header_view);

        mViewPager = mRootView.findViewById(R.id.viewPager);
        // A limit of 3 keeps all tabs (at most three) alive, so switching tabs does not recreate
        // their fragments.
        mViewPager.setOffscreenPageLimit(3);
        initFamEntry(mRootView);
        initDailyTaskEntry(mRootView);

        mTabLayout =  mRootView.findViewById(R.id.actor_tabs);
        return mRootView;
    }

    private void initFamEntry(View rootView) {
        mFamEntry = rootView.findViewById(R.id.vp_create_post);
        mFamEntry.setVisibility(View.INVISIBLE);
        mFamEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPublish();
            }
        });
    }

    private void gotoPublish() {
        // Publishing needs a signed-in user, an account that is not restricted and loaded header
        // data; otherwise this opens login, shows a toast, or does nothing.
        if(!UserSession.isLogin()) {
            UserSession.login();
        } else {
            if(canPublish()) {
                ActorHeaderVO actorHeaderVO = mActorHeaderPresenter.getActorHeaderVO();
                if(actorHeaderVO != null) {
                   // Passes the fandom name and id, whether voting is enabled, and an spm built
                   // from post.1 to the publish entrance page.
                   new NavRequest.NavBuilder().setPageName("publish_entrance")
                            .addParameter("fandomName", actorHeaderVO != null ? actorHeaderVO.fandomName : "")
                            .addNumberParameter("fandomId", Long.valueOf(mFandomId))
                            .addBooleanParameter("isShowVote", Boolean.valueOf(isShowVote(actorHeaderVO)))
                            .addParameter("spm", PageTracker.buildSpmId("post.1"))
                            .build()
                            .navigate();
                }
            }
        }
    }

    private void initDailyTaskEntry(View rootView) {
        mDailyTask = rootView.findViewById(R.id.vp_daily_task);
        mDailyTask.setVisibility(View.INVISIBLE);
        mDailyTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserSession.isLogin()) {
                    UserSession.login();
                } else {
                    // The waiting dialog is dismissed by showDialog or showError when the
                    // presenter answers.
                    showWaitingDialog();
                    mDailyTaskPresenter.requestDailyTask(mFandomId);
                }
            }
        });
    }

    private void showWaitingDialog() {
        if(mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog();
        }
        if(!mWaitingDialog.isDialogShowing()) {
            mWaitingDialog.showDialog(getActivity());
        }
    }

    private void dismissWaitingDialog() {
        if(mWaitingDialog != null && mWaitingDialog.isDialogShowing()) {
            // Dropping the reference means the next showWaitingDialog builds a new dialog.
            mWaitingDialog.dismissDialog();
            mWaitingDialog = null;
        }
    }

    private void hideBottomEntry() {
        // GONE removes the entries from layout, unlike the INVISIBLE state used before the header
        // loads.
        mFamEntry.setVisibility(View.GONE);
        mDailyTask.setVisibility(View.GONE);
    }

    private void showBottomEntry() {
        mFamEntry.setVisibility(View.VISIBLE);
        mDailyTask.setVisibility(View.VISIBLE);
    }

    private void initTabView(boolean hasArrivalTab) {
        // Tabs are built only once; later header responses reuse the existing adapter and
        // fragments.
        if(mPagerAdapter == null) {
            mPagerAdapter = new LocalFragmentTabAdapter(getFragmentManager(),
                    buildTabProperties(hasArrivalTab));
            // Must follow buildTabProperties, which fills the mTabMap used to resolve the start
            // tab.
            setCurrentIndex(mTabType, mPagerAdapter.getCount());
            mPagerAdapter.setShowIcon(false);
            mPagerAdapter.setShowBadge(false);
            mViewPager.setAdapter(mPagerAdapter);
            mTabLayout.setViewPager(mViewPager, mPagerAdapter);
            mViewPager.setCurrentItem(mCurrentIndex);
            // The page listener is added after setCurrentItem, so the initial selection does not
            // trigger onPageSelected tracking.
            mViewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * Resolves the launch tab type to a position, falling back to 0 for unknown types or positions
     * outside the adapter. Example: tab works gives 2 with the arrival tab and 1 without; tab star
     * without the arrival tab is unmapped and gives 0.
     */
    private void setCurrentIndex(String tabType, int count) {
        int index = 0;
        if(mTabMap.containsKey(mTabType)) {
            index = mTabMap.get(tabType);
        }
        if(index < 0 || index >= count) {
            index = 0;
        }
        mCurrentIndex = index;
    }

    private List<TabProperties> buildTabProperties(boolean hasArrivalTab) {
        List<TabProperties> list = new ArrayList<>();
        // The dynamic fragment gets the scroll listener that hides and shows the bottom entries,
        // plus any post tags already bound.
        mArtistDynamicFragment = ArtistDynamicFragment.instantiate(mFandomId, mPostTagId);
        mArtistDynamicFragment.addOnScrollListener(mDynamicOnScrollListener);
        mArtistDynamicFragment.setTagVOs(mTagVOs);
        // Uses mArtistId, which showActorHeader sets before calling initTabView.
        mArtistWorksFragment = ArtistWorksFragment.instantiate(mArtistId, mFandomId);
        mTabMap.put(TAB_DYNAMIC, 0);
        list.add(new TabProperties(DYNAMIC_TAB_ID, getResources().getString(R.string.fandom_artist_dynamic_tab_name),mArtistDynamicFragment));
        // The works tab comes after the dynamic tab and, when present, the arrival tab: position 1
        // without it, 2 with it.
        int worksIndex = 1;
        if(hasArrivalTab) {
            mTabMap.put(TAB_STAR, 1);
            mArtistArrivalFragment = ArtistArrivalFragment.instantiate(mFandomId);
            worksIndex+=1;
            list.add(new TabProperties(ARRIVAL_TAB_ID, getResources().getString(R.string.fandom_artist_arrival_tab_name),mArtistArrivalFragment));
        }
        mTabMap.put(TAB_WORKS, worksIndex);
        list.add(new TabProperties(WORKS_TAB_ID, getResources().getString(R.string.fandom_artist_works_tab_name),mArtistWorksFragment));
        return list;
    }

    RecyclerView.OnScrollListener mDynamicOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //hideIcon for Bottom Tab
            if (recyclerView.canScrollVertically(-1) && recyclerView.canScrollVertically(1)) {
                if (dy < 0) {
                    showBottomEntry();
                } else if (dy > 0) {
                    hideBottomEntry();
                }
            }
        }

        @Override
        public final void onScrollStateChanged(final RecyclerView recyclerView,
                                               final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // When scrolling stops the entries return after ENTRY_ANIMATION_DURATION, if the
                // first tab is still selected then.
                case RecyclerView.SCROLL_STATE_IDLE:
                    showBottomDelay();
                    break;
                default:
                    break;
            }
        }
    };

    private void showBottomDelay() {
        mRootView.postDelayed(mShowEntryRunnable, ENTRY_ANIMATION_DURATION);
    }

    private Map<String, String> getParameters() {
        return ParamsUtils.toMap(getParams());
    }

    private boolean canPublish() {
        ActorHeaderVO vo = mActorHeaderPresenter.getActorHeaderVO();
        // A restricted account gets a toast and cannot publish; missing header data does not block
        // here.
        if(vo != null && vo.restricted) {
            ToastHelper.show(R.string.fandom_user_blank_shut_up_message);
            return false;
        }
        return true;
    }

    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public final void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
            // offsetScale is 0 when fully expanded and 1 when fully collapsed; for example an
            // offset of -150 with a scroll range of 300 gives 0.5.
            float totalScrollRange = Math.abs(appBarLayout.getTotalScrollRange());
            float current = Math.abs(verticalOffset);
            final float offsetScale = current / totalScrollRange;

            updateActionBarColor(offsetScale);
            setActionBarFloatingModeAlpha(offsetScale);

            // Tabs do not exist until the header loads, so refresh control is skipped before then.
            if (mPagerAdapter == null) {
                return;
            }
            // Refresh state is left alone while the current tab is refreshing.
            if (getCurrentController().isRefreshing()) {
                return;
            }
            // Offsets above -10, that is within 10 pixels of fully expanded, enable
            // pull-to-refresh on the current tab; any further collapse disables it.
            boolean fullExpanded = verticalOffset > FULL_EXPAND_THRESHOLD;
            Log.d("verticalOffset", "fullExpanded: " + fullExpanded);
            if (fullExpanded) {
                getCurrentController().enableRefresh();
            } else {
                getCurrentController().disableRefresh();
            }
        }
    };

    void updateActionBarColor(final float offsetScale) {
        initActionBarColor();
        // Blends from the ykp_c7 color at scale 0 to ykp_c1 at scale 1; at 0.5 each ARGB channel
        // lies halfway between them.
        int color = (int) mArgbEvaluator.evaluate(offsetScale, mStartColor, mEndColor);
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        getActionBack().setColor(colorStateList);
        getActionMenu().setColor(colorStateList);
        setActionBarFloatingModeAlpha(offsetScale);
        if(mActorHeaderPresenter.getActorHeaderVO() != null) {
            setTitle(mActorHeaderPresenter.getActorHeaderVO().fandomName);
        }
        // The follow icon fades in with the collapse only for unfollowed fandoms, and is hidden
        // when fully expanded (scale 0) or already followed.
        if(!getIsFollowed()) {
            mFollowFandomAction.setColor(colorStateList);
            if(offsetScale == 0) {
                mFollowFandomAction.setVisible(false);
            } else {
                mFollowFandomAction.setVisible(true);
            }
            mFollowFandomAction.setAlpha(offsetScale);
        } else {
            mFollowFandomAction.setVisible(false);
        }
    }

    private void initActionBarColor() {
        // Runs once: it loads both colors and sets the menu icon text, using -1 as the not-loaded
        // marker.
        if (mStartColor == -1) {
            Resources res = AppContextHolder.get().getResources();
            mStartColor = res.getColor(R.color.ykp_c7);
            mEndColor = res.getColor(R.color.ykp_c1);
            getActionMenu().setIconText(R.string.icon_quanjugengduo);
        }
        if(mArgbEvaluator == null) {
            mArgbEvaluator = new ArgbEvaluator();
        }
    }

    OnFollowStateChangeListener mOnFollowStateChangeListener = new OnFollowStateChangeListener() {
        @Override
        public void onFollowStateChanged(boolean isFollow) {
            // Only a follow hides the icon; an unfollow leaves it to the next updateActionBarColor
            // call.
            if(isFollow) {
                mFollowFandomAction.setVisible(false);
            }
        }
    };

    /**
     * @return current viewpager position fragment
     */
    public SwipeChildListener getCurrentController() {
        // The cast requires every tab fragment to implement SwipeChildListener.
        int position = mViewPager.getCurrentItem();
        return (SwipeChildListener)mPagerAdapter.getItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the left page in view, so the entries show whenever the first
        // tab is at least partly visible and hide otherwise.
        if (position == 0) {
            showBottomEntry();
        } else {
            hideBottomEntry();
        }
    }

    @Override
    public void onPageSelected(int position) {
        int previous = mCurrentIndex;
        mCurrentIndex = position;
        // A real tab change closes tracking for the old tab and opens it for the new one.
        if (previous != mCurrentIndex && previous != -1) {
            onPageDisappear(previous);
            onPageAppear(mCurrentIndex);
        }
        // Leaving the first tab cancels a pending delayed show, so the entries stay hidden.
        if (position != 0) {
            mRootView.removeCallbacks(mShowEntryRunnable);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming and pausing the fragment open and close tracking for the selected tab.
        onPageAppear(mCurrentIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageDisappear(mCurrentIndex);
    }

    private void onPageAppear(int position) {
        FragmentActivity activity = getActivity();
        if(activity == null) {
            return;
        }

        // Closes the current tracking page, then opens a new one with the tab's page name, spm,
        // next-page spm url, the fandom id and any stored source parameters.
        if(position <= SPM_B_S.size() && position >= 0) {
            PageTracker.pageDisappear(activity);
            PageTracker.pageAppearDoNotSkip(activity);
            PageTracker.updatePageName2(activity, getPageName(position));
            PageTracker.updatePageSpm(activity, getSpmB(position));
            PageTracker.updateNextPageSpmUrl(getSpmUrl(position));
            PageTracker.updatePageProperty(getActivity(), "fandom_id", String.valueOf(mFandomId));
            PageTracker.updatePageProperties2(getActivity(), mParams);
            mParams = new HashMap<>();
        }
    }

    private void onPageDisappear(final int position) {
        if(getActivity() == null) {
            return;
        }

        if(position <= SPM_B_S.size() && position >= 0) {
            PageTracker.pageDisappear(getActivity());
        }
    }

    private String getSpmUrl(int position) {
        // Example: without the arrival tab, position 1 maps through trackIndex to 2, giving
        // a2h3t.8681404.tab.works.
        return "a2h3t" + "." + SPM_B_S.get(trackIndex(position)) + ".tab." + SPM_B_D.get(trackIndex(position));
    }

    private String getPageName(int position) {
        return PAGE_NAME.get(trackIndex(position));
    }

    private String getSpmB(int position) {
        return SPM_B_S.get(trackIndex(position));
    }

    /** Without the arrival tab, the works tab at position 1 takes the works entries. */
    private int trackIndex(int position) {
        // Example: positions 0 and 1 map to 0 and 2 without the arrival tab, while with it 0, 1
        // and 2 map to themselves.
        return position > 0 && mArtistArrivalFragment == null ? position + 1 : position;
    }

    @Override
    public void showSuccess() {
        // Success reveals the bottom entries; failure hides them again but keeps their layout
        // space.
        setState(StateView.State.SUCCESS);
        mFamEntry.setVisibility(View.VISIBLE);
        mDailyTask.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData() {
        setState(StateView.State.NO_DATA);
    }

    @Override
    public void showLoading() {
        setState(StateView.State.LOADING);
    }

    @Override
    public void showFailure(String msg) {
        setState(StateView.State.FAILED);
        mFamEntry.setVisibility(View.INVISIBLE);
        mDailyTask.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onRetryRequested() {
        // Retrying re-requests the fandom info, which leads back to showActorHeader on success.
        mActorHeaderPresenter.requestFandomInfo();
    }

    @Override
    protected void onActionClick(int id,ActionBarLayout.Action action) {
        super.onActionClick(id, action);
        // Id 11 is the follow icon; every other action is treated as the menu, tracked and handed
        // to the presenter.
        if(id == mMenuFollowActionId) {
            actorFollowFandom();
        } else {
            FandomTracker.trackClick("head_menu",mFandomId,"head.menu");
            mActorHeaderPresenter.onMenuClicked((BaseActivity)getActivity());
        }
    }

    private void actorFollowFandom() {
        if(!UserSession.isLogin()){
            UserSession.login();
        } else {
            // Success shows a toast and errors are ignored here; hiding the icon relies on
            // mOnFollowStateChangeListener.
            FandomFollowManager.getInstance().follow(mFandomId,new FollowCallback() {
                @Override
                public void onFollowSuccess(long id,boolean followed) {
                    ToastHelper.show(R.string.fandom_joined_success);
                }

                @Override
                public void onFollowError(String api, String message) {

                }
            });
        }
    }

    private boolean getIsFollowed() {
        return mActorHeaderPresenter.getActorHeaderVO()!=null && mActorHeaderPresenter.getActorHeaderVO().followed;
    }

    private boolean isShowVote(ActorHeaderVO actorHeaderVO) {
        // Voting is shown only when vote info exists and reports itself enabled.
        if(actorHeaderVO != null && actorHeaderVO.voteInfo != null) {
            return actorHeaderVO.voteInfo.isEnabled();
        }
        return false;
    }

    @Override
    public void insertPostCellView(PostCard postCard) {
        // Inserted posts go only to the dynamic tab and are dropped if the tabs are not built yet.
        if(mArtistDynamicFragment != null) {
            mArtistDynamicFragment.insertPostCellView(postCard);
        }
    }

    @Override
    public void bindActorHeaderOnClickListener(View.OnClickListener listener) {
       mActorHeaderView.bindOnClickListener(listener);
    }

    @Override
    public void onBindPostTags(PostListTabsVO tabs) {
        mTagVOs = tabs;
    }

    @Override
    public void onBindSign(ActorHeaderVO vo) {
        mActorHeaderView.onBindSign(vo);
    }


    @Override
    public void showActorHeader(ActorHeaderVO actorHeaderVO) {
        // Header success also builds the tabs once and triggers the automatic publish or follow
        // launch options.
        showSuccess();

        mActorHeaderView.bindContentView(actorHeaderVO);

        // Set before initTabView, which creates the works fragment with this id.
        mArtistId = actorHeaderVO.artistId;

        initTabView(actorHeaderVO.hasStarArrival);

        //发布页
        if(!hasShowPublish && 1 == mShowPublish) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoPublish();
                }
            }, 100l);
            hasShowPublish = true;
        }

        //关注艺人
        if(!actorHeaderVO.followed && !mHasJoinFandom && 1 == mJoinFandom) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    actorFollowFandom();
                }
            }, 100l);
            mHasJoinFandom = true;
        }
    }

    @Override
    public void showDialog(DailyTaskVO dailyTaskVO) {
        // Closes the waiting dialog opened by the daily-task tap before showing the task dialog.
        dismissWaitingDialog();
        DailyTaskDialog dialog = new DailyTaskDialog(getActivity());
        dialog.setData(dailyTaskVO);
        dialog.show();

        new ControlEventTracker("daily_task")
                .addProperty("fandom_id", String.valueOf(mFandomId))
                .addProperty("spm", "a2h3t.8517512.daily.task").send();
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastHelper.show(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed show so it cannot touch the entries after destruction.
        mRootView.removeCallbacks(mShowEntryRunnable);
        FandomFollowManager.getInstance().unRegisterFollowListener(mFandomId,mOnFollowStateChangeListener);
        mDailyTaskPresenter.onDestroy();
        mWaitingDialog = null;
        // Unregistration errors are caught and printed so the remaining cleanup still runs.
        try {
            if(mLoginReceiver != null) {
                getActivity().unregisterReceiver(mLoginReceiver);
            }
            if(mLogoutReceiver != null) {
                getActivity().unregisterReceiver(mLogoutReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the delayed automatic publish and follow if they have not run yet.
        mHandler.removeCallbacksAndMessages(null);
    }
}
