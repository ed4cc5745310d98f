/*
 * Wraps StateViewFragment's view in a FrameLayout together with an inflated action bar. The bar is
 * added after the content so it draws on top. setFloatingMode then either pushes the content below
 * the bar with a top margin or lets it run under a see-through bar, whose background and title
 * alpha setActionBarFloatingModeAlpha sets.
 */
package com.youku.uiframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.uiframework.widget.ActionBarLayout;

/**
 * A page with its own action bar above its state view. In floating mode the bar lies over the
 * content and its background fades with setActionBarFloatingModeAlpha.
 */
public class ActionBarLayoutFragment extends StateViewFragment {
    private ActionBarLayout mActionBarLayout;
    private View mContentView;
    private ActionBarLayout.Action mActionBack;
    private ActionBarLayout.ActionMenu mActionMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // Inflated with root for its layout params but attached later, after the content.
        View bar = inflater.inflate(commonActionBarLayoutId(), root, false);
        // The layout may be the bar itself or contain it under uiframework_action_bar.
        mActionBarLayout = bar instanceof ActionBarLayout ? (ActionBarLayout) bar
                : (ActionBarLayout) bar.findViewById(R.id.uiframework_action_bar);
        mContentView = super.onCreateView(inflater, root, savedInstanceState);
        root.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so it sits above the content in the FrameLayout's drawing order.
        root.addView(bar);
        // Starts docked, with a content margin equal to the bar's minimum height and an opaque
        // bar.
        setFloatingMode(false);
        mActionBarLayout.setOnActionClickListener(new ActionBarLayout.OnActionClickListener() {
            @Override
            public void onActionClick(int actionId, ActionBarLayout.Action action) {
                ActionBarLayoutFragment.this.onActionClick(actionId, action);
            }
        });
        if (needBackAction()) {
            mActionBack = mActionBarLayout.addBackAction(getString(R.string.uiframework_back));
        }
        if (needMenuAction()) {
            mActionMenu = mActionBarLayout.addMenuAction(getString(R.string.uiframework_more));
        }
        onInitActionBar();
        return root;
    }

    public int commonActionBarLayoutId() {
        // Subclasses may supply another layout; it must be, or contain, an ActionBarLayout for the
        // cast in onCreateView.
        return R.layout.uiframework_actionbar_layout;
    }

    protected void onInitActionBar() {
    }

    protected boolean needBackAction() {
        return true;
    }

    protected boolean needMenuAction() {
        return false;
    }

    protected void onActionClick(int actionId, ActionBarLayout.Action action) {
        if (actionId == ActionBarLayout.ACTION_BACK) {
            onBackPressed();
        }
    }

    public ActionBarLayout getActionBarLayout() {
        return mActionBarLayout;
    }

    public ActionBarLayout.Action getActionBack() {
        return mActionBack;
    }

    public ActionBarLayout.ActionMenu getActionMenu() {
        return mActionMenu;
    }

    protected void setTitle(int titleResId) {
        setTitle(getString(titleResId));
    }

    protected void setTitle(CharSequence title) {
        // Needs the view, because mActionBarLayout is set only in onCreateView.
        mActionBarLayout.setTitle(title);
    }

    protected ActionBarLayout.TextAction addTextAction(int actionId, int textResId) {
        return mActionBarLayout.addTextAction(actionId, getString(textResId));
    }

    protected ActionBarLayout.Action addIconTextAction(int actionId, int glyphResId) {
        return mActionBarLayout.addIconTextAction(actionId, getString(glyphResId));
    }

    /**
     * Floating: the bar lies over the content with a transparent background.
     */
    protected void setFloatingMode(boolean floating) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        // The content's top margin is the bar's minimum height when docked and 0 when floating, so
        // in floating mode the content starts under the bar.
        params.topMargin = floating ? 0 : mActionBarLayout.getMinimumHeight();
        mContentView.setLayoutParams(params);
        setActionBarFloatingModeAlpha(floating ? 0f : 1f);
    }

    protected void setActionBarFloatingModeAlpha(float alpha) {
        if (mActionBarLayout.getBackground() != null) {
            // mutate() keeps this alpha off other drawables that share the same background state.
            // The alpha is clamped to 0..1 and scaled, so 0.5 gives 127 and 1.3 gives 255.
            mActionBarLayout.getBackground().mutate().setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
        }
        // The title takes the same alpha, so it fades together with the background.
        mActionBarLayout.getTitleView().setAlpha(alpha);
    }

}
