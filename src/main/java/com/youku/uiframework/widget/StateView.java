package com.youku.uiframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.uiframework.R;
import com.youku.widget.Loading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StateView extends FrameLayout {
    public enum State {
        /** 加载中 ，发起请求菊花视图 */
        LOADING,
        /** 成功 */
        SUCCESS,
        /** 无网络 */
        NO_NETWORK,
        /** 失败 */
        FAILED,
        /** 无数据 */
        NO_DATA,
        /** 非WIFI下 */
        ONLY_WIFI,
        /** 版权不支持 */
        NO_COPYRIGHT,
    }
    public interface OnCreateStateViewListener {
        public View onCreateStateView(ViewGroup parent, State state);
    }
    public interface OnConfigStateViewListener {
        public void onConfigStateView(View stateView, State state);
    }
    public interface OnRetryRequestListener {
        public void onRetryRequested();
    }
    /**
     * Where a state's content comes from. In setState, a non-empty views list wins over stateView,
     * and a createListener wins over layoutId when stateView still has to be built.
     */
    private static final class StateProperty {
        private View stateView;
        private int layoutId;//从布局id中创建View
        private OnCreateStateViewListener createListener;//从回调中创建View
        private List<View> views;//状态中有多个View
    }

    /**
     * Keyed by State.ordinal(), so each state has at most one property; every put replaces the
     * entry for that state.
     */
    private SparseArray<StateProperty> mStateProperties = new SparseArray<StateProperty>();
    private State mCurrentState = State.SUCCESS;
    private OnClickListener mOnClickListener;
    private OnConfigStateViewListener mOnConfigStateViewListener;
    private OnRetryRequestListener mOnRetryRequestListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public StateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Checks the current state at click time, so a click on the failed view only asks for a
        // retry while the view is still in FAILED.
        mOnClickListener = new OnClickListener() {
            public final void onClick(View paramView) {
                if (mCurrentState == State.FAILED && mOnRetryRequestListener != null) {
                    mOnRetryRequestListener.onRetryRequested();
                }
            }
        };

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateView);
        int failedLayoutId = a.getResourceId(R.styleable.StateView_failed_view,
                R.layout.uiframework_loadingview_failed);
        // A result of -1 means no layout; setState inflates only when layoutId > 0, so SUCCESS,
        // ONLY_WIFI and NO_COPYRIGHT show nothing unless a view or callback is supplied.
        int successLayoutId = a.getResourceId(R.styleable.StateView_success_view, -1);
        int loadingLayoutId = a.getResourceId(R.styleable.StateView_loading_view,
                R.layout.uiframework_loadingview_loading);
        int nodataLayoutId = a.getResourceId(R.styleable.StateView_nodata_view,
                R.layout.uiframework_loadingview_nodata);
        int onlyWifiLayoutId = a.getResourceId(R.styleable.StateView_only_wifi_view, -1);
        int noCopyrightLayoutId = a.getResourceId(R.styleable.StateView_no_copyright_view, -1);
        // 网络异常
        int noNetworkLayoutId = a.getResourceId(R.styleable.StateView_no_network_view,
                R.layout.uiframework_loadingview_no_network);
        setStateProperty(State.FAILED, failedLayoutId);
        setStateProperty(State.SUCCESS, successLayoutId);
        setStateProperty(State.LOADING, loadingLayoutId);
        setStateProperty(State.NO_DATA, nodataLayoutId);
        setStateProperty(State.ONLY_WIFI, onlyWifiLayoutId);
        setStateProperty(State.NO_COPYRIGHT, noCopyrightLayoutId);
        setStateProperty(State.NO_NETWORK, noNetworkLayoutId);
        a.recycle();
        // At this point no state has a built view, and SUCCESS has no layout by default, so
        // nothing is inflated or added here. The other default layouts are inflated the first time
        // their state is shown.
        setState(State.SUCCESS);
    }
    private LayoutInflater buildInflater(Context context) {
        return LayoutInflater.from(context);
    }
    /**
     * Only acts for LOADING, and only if the state view contains a Loading widget with id
     * loading_view. For any other stateIndex the call does nothing.
     */
    private void showAnimation(View stateView, boolean showAnimation, int stateIndex) {
        if (stateIndex == State.LOADING.ordinal() && stateView != null) {
            View localLoadingView = stateView.findViewById(R.id.loading_view);
            if (localLoadingView instanceof Loading) {
                Loading loadingView = (Loading) localLoadingView;
                if (!showAnimation) {
                    loadingView.stopAnimation();
                } else {
                    loadingView.startAnimation();
                }
            }
        }
    }
    /**
     * 添加State的View，但State状态用另个一属性来管理，请使用{@link #setState(State)}控制StateView的展示
     */
    public void addStateProperty(State state, View view) {
        // Views added here go into the state's views list, and a duplicate is ignored. Showing the
        // state then makes every listed view visible instead of building a single state view.
        StateProperty property = mStateProperties.get(state.ordinal());
        if (property == null) {
            property = new StateProperty();
            mStateProperties.put(state.ordinal(), property);
        }
        if (property.views == null) {
            property.views = new ArrayList<View>();
        }
        if (!property.views.contains(view)) {
            property.views.add(view);
        }
        // A view that already has a parent, such as one inflated from XML inside this layout, is
        // not added a second time.
        if (view.getParent() == null) {
            addView(view);
        }
        view.setVisibility(mCurrentState == state ? View.VISIBLE : View.GONE);
    }
    public State getCurrentState() {
        return mCurrentState;
    }
    public View getStateView(State state) {
        StateProperty property = mStateProperties.get(state.ordinal());
        if (property != null) {
            return property.stateView;
        }
        return null;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached, so the first child becomes the SUCCESS view.
        // It is already a child, so it is not re-added, and it stays visible because the state is
        // SUCCESS from the constructor.
        View child = getChildAt(0);
        if (child != null) {
            setStateProperty(State.SUCCESS, child);
        }
    }
    public void setOnConfigStateViewListener(OnConfigStateViewListener listener) {
        mOnConfigStateViewListener = listener;
    }
    @Deprecated
    public void setOnRetryRequestListener(OnRetryRequestListener listener) {
        mOnRetryRequestListener = listener;
    }
    public void setState(State state) {
        setState(state, true);
    }
    /**
     * Sets mCurrentState first, then walks every registered property. The property whose key
     * matches the new state is shown, and all others are hidden with their loading animation
     * stopped.
     */
    public void setState(State state, boolean playAnimation) {
        mCurrentState = state;
        int size = mStateProperties.size();
        for (int i = 0; i < size; i++) {
            StateProperty property = mStateProperties.valueAt(i);
            int key = mStateProperties.keyAt(i);
            if (property != null) {
                if (key == state.ordinal()) {
                    // show the view for this state
                    View stateView = property.stateView;
                    List<View> views = property.views;
                    if (views != null && !views.isEmpty()) {
                        Iterator<View> viewIterator = views.iterator();
                        while (viewIterator.hasNext()) {
                            View view = viewIterator.next();
                            view.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // First display of a state that has no built view: it is built from the
                        // callback, or inflated without attaching, then added and cached in
                        // property.stateView. Later calls reuse that cached view.
                        if (stateView == null) {
                            OnCreateStateViewListener createListener = property.createListener;
                            int stateLayoutId = property.layoutId;
                            if (createListener != null) {
                                stateView = createListener.onCreateStateView(this, state);
                            } else if (property.layoutId > 0) {
                                stateView = buildInflater(getContext()).inflate(stateLayoutId,
                                        this, false);
                                if (mOnConfigStateViewListener != null) {
                                    mOnConfigStateViewListener.onConfigStateView(stateView, state);
                                }
                            }
                            if (stateView != null) {
                                addView(stateView);
                                // The retry click is attached only if a retry listener was already
                                // set when the failed view was first built. Setting the listener
                                // later does not reach a view that already exists.
                                if (state == State.FAILED && mOnRetryRequestListener != null) {
                                    stateView.setOnClickListener(mOnClickListener);
                                }
                            }
                            property.stateView = stateView;
                        } else {
                            // A view given directly through setStateProperty(State, View) may have
                            // been removed by other code. It is re-added only when there is no
                            // layout or callback source, and only if it is no longer a child.
                            if (property.layoutId <= 0 && property.createListener == null
                                    && indexOfChild(stateView) < 0) {
                                addView(stateView);
                            }
                            stateView.setVisibility(View.VISIBLE);
                        }
                    }
                    // For LOADING this starts or stops the spinner to match playAnimation;
                    // setState(state) passes true.
                    this.showAnimation(stateView, playAnimation, key);
                } else {
                    // hide the view for other states
                    if (property.stateView != null) {
                        View stateView = property.stateView;
                        stateView.setVisibility(View.GONE);
                        this.showAnimation(stateView, false, key);
                    } else if (property.views != null && !property.views.isEmpty()) {
                        Iterator<View> viewIterator = property.views.iterator();
                        while (viewIterator.hasNext()) {
                            View view = viewIterator.next();
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
    /**
     * Stores only the layout id and does not build or show anything; the view is inflated on the
     * next setState to this state, and only if no view is cached yet.
     */
    public void setStateProperty(State state, int layoutResurceId) {
        StateProperty property = mStateProperties.get(state.ordinal());
        if (property == null) {
            property = new StateProperty();
        }
        property.layoutId = layoutResurceId;
        mStateProperties.put(state.ordinal(), property);
    }
    /**
     * Supplies a ready-made view that becomes visible right away if its state is current.
     * Otherwise it is set to GONE.
     */
    public void setStateProperty(State state, View view) {
        StateProperty property = mStateProperties.get(state.ordinal());
        if (property == null) {
            property = new StateProperty();
            mStateProperties.put(state.ordinal(), property);
        }
        property.stateView = view;
        if (view.getParent() == null) {
            addView(view);
        }
        view.setVisibility(mCurrentState == state ? View.VISIBLE : View.GONE);
    }
    /**
     * The callback is used only while the state has no cached view. Once setState has built one,
     * later changes to the callback have no effect.
     */
    public void setStateProperty(State state, OnCreateStateViewListener createListener) {
        StateProperty property = mStateProperties.get(state.ordinal());
        if (property == null) {
            property = new StateProperty();
        }
        property.createListener = createListener;
        mStateProperties.put(state.ordinal(), property);
    }
    /**
     * Restarts the spinner only when the current state is LOADING and its view has been built;
     * otherwise the helper does nothing.
     */
    public void showAnimation() {
        View stateView = getStateView(mCurrentState);
        showAnimation(stateView, true, mCurrentState.ordinal());
    }
    public void stopAnimation() {
        View stateView = this.getStateView(mCurrentState);
        if (mCurrentState == State.LOADING) {
            if (stateView != null) {
                View localLoadingView = stateView.findViewById(R.id.loading_view);
                if (localLoadingView instanceof Loading) {
                    Loading loadingView = (Loading) localLoadingView;
                    loadingView.stopAnimation();
                }
            }
        }
    }
}
