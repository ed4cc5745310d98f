/*
 * Serves a fixed list of prebuilt page views to a ViewPager. The constructor copies the given
 * views, and a null list gives zero pages. instantiateItem attaches the view at a position and
 * returns that view as its own key, and destroyItem detaches it again, so isViewFromObject is a
 * plain identity test.
 */
package com.youku.planet.postpublish.publish.entrance.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class EntrancePagerAdapter extends PagerAdapter {
    /**
     * Owned copy, so later changes to the caller's list do not alter the page count.
     */
    private List<View> views = new ArrayList<>();

    public EntrancePagerAdapter(List<View> datas) {
        if (datas != null) {
            views.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }
}
