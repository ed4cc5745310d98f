/*
 * Gives each page Activity cached Nav parameters, an optional translucent status bar, and a
 * PageLifecycles list that parts register with once creation is done. The list is resumed, paused
 * and destroyed with the Activity, and it also reports the page to analytics.
 */
package com.youku.uiframework;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.youku.uiframework.params.Params;


/**
 * Base of every page Activity: its Nav parameters, the parts that follow its lifecycle, and its
 * page analytics.
 */
public class BaseActivity extends FragmentActivity {
    private final PageLifecycles mPageLifecycles = new PageLifecycles();
    private Params mParams;

    /**
     * The page's Nav parameters. (Not named getParams: Android's ContextWrapper has a getParams of
     * its own since API 31.)
     */
    public Params getPageParams() {
        // Built from the intent extras on first use and cached, so a later setIntent is not seen.
        if (mParams == null) {
            mParams = new Params(getIntent() != null ? getIntent().getExtras() : null);
        }
        return mParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needTranslucentStatusBar()) {
            Immersive.translucentStatusBar(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate and before onResume, so registered parts
        // see the first resume.
        registerPageLifecycles();
    }

    /**
     * Called once the page is created; subclasses register their presenters here.
     */
    protected void registerPageLifecycles() {
    }

    public void registerPageLifecycle(IPageLifecycle lifecycle) {
        mPageLifecycles.register(lifecycle);
    }

    protected boolean needTranslucentStatusBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page under getAliPage and getSpmB, which default to the simple class name
        // and "0".
        mPageLifecycles.resume(this, needAnalytics(), getAliPage(), getSpmB());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPageLifecycles.pause(this, needAnalytics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPageLifecycles.destroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so an overridePendingTransition made there applies to this
        // exit.
        finishAnimation();
    }

    /**
     * The transition played when the page finishes; none by default.
     */
    protected void finishAnimation() {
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
}
