/*
 * Wraps one Fragment page in this Activity. onCreateContentView returns an empty frame and picks
 * the fragment: the restored one, or a new one built from wrapFragmentClass with the Intent's
 * extras. onCreate then hides the action bar when the fragment has its own, and commits the
 * fragment into the frame, so mFragment must be set by the time super.onCreate returns.
 */
package com.youku.uiframework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Hosts one page Fragment (wrapFragmentClass) below the action bar, with the Activity's extras as
 * its arguments. Back and activity results go to the fragment; a fragment with its own action bar
 * hides the Activity's.
 */
public abstract class WrapFragmentActionBarActivity extends ActionBarLayoutActivity {
    private Fragment mFragment;

    protected abstract Class wrapFragmentClass();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.uiframework_fragment_container);
        if (savedInstanceState != null) {
            // After recreation the FragmentManager has already restored the fragment into the
            // frame, so it is reused rather than added twice.
            mFragment = getSupportFragmentManager().findFragmentById(R.id.uiframework_fragment_container);
        }
        if (mFragment == null) {
            mFragment = Fragment.instantiate(this, wrapFragmentClass().getName(), getIntent().getExtras());
        }
        return frame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mFragment instanceof ActionBarLayoutFragment) {
            getActionBarLayout().setVisibility(View.GONE);
        }
        // A restored fragment is already added; commitNow attaches a new one at once, before
        // onCreate returns.
        if (!mFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.uiframework_fragment_container, mFragment).commitNow();
        }
    }

    /**
     * The wrapped fragment is the page that analytics counts.
     */
    @Override
    public boolean needAnalytics() {
        return false;
    }

    public Fragment getWrapFragment() {
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        // For a BaseFragment the Activity's own back handling is skipped, so finishing the page is
        // up to the fragment.
        if (mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Nav starts pages for a result from the Activity, so a plain request code is handed to the
     * fragment; codes of the fragment's own requests reach it through the FragmentActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // E.g. code 100 gives 100 >> 16 == 0 and reaches the fragment, while 0x10064 gives 1 and
        // is left to the FragmentActivity.
        if ((requestCode >> 16) == 0 && mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
