/*
 * Fragment counterpart of BaseActivity. It holds a cached Params and a PageLifecycles list filled
 * when the view is created and driven by the fragment's resume, pause and destroy, with analytics.
 * It also has helpers that reach the host Activity for finish, result and keyboard, each doing
 * nothing while the fragment has no host.
 */
package com.youku.uiframework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.youku.uiframework.params.Params;


/**
 * Base of every page Fragment: its Nav parameters (the arguments, or else the host's extras), the
 * parts that follow its lifecycle, and its page analytics.
 */
public class BaseFragment extends Fragment {
    private final PageLifecycles mPageLifecycles = new PageLifecycles();
    private Params mParams;

    public Params getParams() {
        if (mParams == null) {
            // Arguments win, and the host's extras are read only when there are none. The first
            // result is cached, so a call made while detached keeps a Params built from null for
            // the rest of the fragment's life.
            Bundle bundle = getArguments();
            if (bundle == null && getActivity() != null && getActivity().getIntent() != null) {
                bundle = getActivity().getIntent().getExtras();
            }
            mParams = new Params(bundle);
        }
        return mParams;
    }

    public void registerPageLifecycle(IPageLifecycle lifecycle) {
        mPageLifecycles.register(lifecycle);
    }

    /**
     * Called when the view is created; subclasses register their presenters here.
     */
    protected void registerPageLifecycles() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters registered here get resume, pause and destroy from this fragment from then
        // on.
        registerPageLifecycles();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onViewCreated, so data loading starts only once parts are
        // registered and the host exists.
        onLoadFinished();
    }

    /**
     * Called once the page and its host are created: the page starts loading its data here.
     */
    protected void onLoadFinished() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is the page object handed to analytics, together with this fragment's
        // own page name and spm.
        mPageLifecycles.resume(getActivity(), needAnalytics(), getAliPage(), getSpmB());
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageLifecycles.pause(getActivity(), needAnalytics());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPageLifecycles.destroy();
    }

    public boolean needAnalytics() {
        return true;
    }

    public String getAliPage() {
        return getClass().getSimpleName();
    }

    public String getSpmB() {
        return "0";
    }

    /**
     * The host forwards Back here; by default it closes the page.
     */
    public void onBackPressed() {
        finish();
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    public View findViewById(int id) {
        View view = getView();
        // Null before onCreateView or after the view is destroyed.
        return view != null ? view.findViewById(id) : null;
    }

    public void showInputMethod(View view) {
        // The view should be the field to type in; a null view or a detached fragment does
        // nothing.
        if (view != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideInputMethod() {
        Activity activity = getActivity();
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs the focused view's window token, so nothing is hidden when no view has
            // focus.
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
