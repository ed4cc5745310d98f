/*
 * Immutable holder filled by the constructor. LocalFragmentTabAdapter uses its fragment as the
 * page and its title as the tab label, and nothing here checks for null.
 */
package com.youku.uikit.tab;

import android.support.v4.app.Fragment;

/**
 * One tab of a {@link LocalFragmentTabAdapter}: its id, title and page fragment.
 */
public class TabProperties {

    private final int mId;
    private final String mTitle;
    private final Fragment mFragment;

    public TabProperties(int id, String title, Fragment fragment) {
        mId = id;
        mTitle = title;
        mFragment = fragment;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
