/*
 * Horizontal LinearLayout that setViewPager fills with one TextView per adapter page. A tab click
 * moves the pager, and the pager's page-selected callback feeds updateSelection, which marks and
 * colours the tabs. Child index and page position are the same number, and both directions rely on
 * that.
 */
package com.youku.uikit.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.uikit.R;

/**
 * A row of tab titles bound to a ViewPager: a tap shows that page, the current page's title is
 * highlighted.
 */
public class BaseFragmentTabHost extends LinearLayout {

    private ViewPager mViewPager;

    public BaseFragmentTabHost(Context context) {
        this(context, null);
    }

    public BaseFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager, LocalFragmentTabAdapter adapter) {
        mViewPager = viewPager;
        // Clears earlier tabs so that indices keep matching pages and every child is a TextView,
        // which the cast in updateSelection requires.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 shares the row equally: three tabs in a 1080 px row get 360
            // px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        // onPageSelected is not called for the page already shown, so the starting tab is marked
        // here.
        updateSelection(viewPager.getCurrentItem());
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(getResources().getColor(i == selected ? R.color.ykp_c10 : R.color.ykp_c2));
        }
    }
}
