/*
 * Builds the page view from onCreateContentView and, unless the subclass has already wrapped part
 * of it, puts it in a StateView as the SUCCESS view. The show methods switch that StateView's
 * state. Only the loading view is styled here, and a retry click on failure reaches
 * onRetryRequested.
 */
package com.youku.uiframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.uiframework.widget.StateView;

/**
 * A page whose content sits in a StateView: loading, content, no data or failure (a click on the
 * failure view calls onRetryRequested).
 */
public class StateViewFragment extends BaseFragment implements StateView.OnConfigStateViewListener {
    private StateView mStateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset first so that a subclass calling wrapInStateView inside onCreateContentView is
        // detected; its content, which then holds its own StateView, is returned as is.
        mStateView = null;
        View content = onCreateContentView(inflater, container, savedInstanceState);
        return mStateView != null ? content : wrapInStateView(content);
    }

    /**
     * Puts the content in this page's StateView as its SUCCESS view; a page whose content has
     * fixed parts (a search bar, a footer) wraps only the part that changes state.
     */
    protected StateView wrapInStateView(View content) {
        mStateView = new StateView(getActivity());
        mStateView.setOnConfigStateViewListener(this);
        mStateView.setOnRetryRequestListener(new StateView.OnRetryRequestListener() {
            @Override
            public void onRetryRequested() {
                StateViewFragment.this.onRetryRequested();
            }
        });
        // Null content leaves SUCCESS without a view.
        if (content != null) {
            mStateView.setStateProperty(StateView.State.SUCCESS, content);
        }
        return mStateView;
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onRetryRequested() {
    }

    @Override
    public void onConfigStateView(View view, StateView.State state) {
        if (state == StateView.State.LOADING) {
            // Only the LOADING view is configured; other states keep what StateView gives them.
            StateViewHelper.configLoadingView(getActivity(), view);
        }
    }

    public StateView getStateView() {
        return mStateView;
    }

    public void setState(StateView.State state) {
        // Does nothing before the view is created.
        if (mStateView != null) {
            mStateView.setState(state);
        }
    }

    public void showLoading() {
        setState(StateView.State.LOADING);
    }

    public void showSuccess() {
        setState(StateView.State.SUCCESS);
    }

    public void showNoData() {
        setState(StateView.State.NO_DATA);
    }

    public void showFailure(String message) {
        setState(StateView.State.FAILED);
    }
}
