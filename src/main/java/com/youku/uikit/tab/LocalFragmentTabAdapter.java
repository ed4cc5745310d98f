/*
 * FragmentPagerAdapter over a list of TabProperties. getItem hands back the fragment stored in the
 * tab instead of making a new one, and titles come from the same entry. The two flags are read on
 * each destroyItem and saveState call, so changing them affects only later calls.
 */
package com.youku.uikit.tab;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of fragments given up front, one per {@link TabProperties}. Destroying pages and saving
 * state can each be turned off, so the same fragments stay in place.
 */
public class LocalFragmentTabAdapter extends FragmentPagerAdapter {

    private final List<TabProperties> mTabs;
    private boolean mDestroyItemEnabled = true;
    private boolean mSaveStateEnabled = true;

    public LocalFragmentTabAdapter(FragmentManager fm, List<TabProperties> tabs) {
        super(fm);
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        // A null list gives no pages. getItem and getPageTitle still need a non-null list and a
        // position below getCount.
        return mTabs == null ? 0 : mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // When disabled, the pager's request to remove a page is ignored, and the base adapter
        // never takes that fragment off the container.
        if (mDestroyItemEnabled) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public Parcelable saveState() {
        // When disabled, null is returned, so the pager stores no adapter state.
        return mSaveStateEnabled ? super.saveState() : null;
    }

    public void setDestroyItemEnabled(boolean enabled) {
        mDestroyItemEnabled = enabled;
    }

    public void setSaveStateEnabled(boolean enabled) {
        mSaveStateEnabled = enabled;
    }

    /** {@link BaseFragmentTabHost} shows titles only, without icons or badges. */
    public void setShowIcon(boolean showIcon) {
    }

    public void setShowBadge(boolean showBadge) {
    }
}
