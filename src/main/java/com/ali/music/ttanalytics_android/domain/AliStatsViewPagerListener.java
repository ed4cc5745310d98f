/*
 * Turns ViewPager page selections into analytics. Each selected position is looked up in a list of
 * PageInfo entries and a click event is sent for it. The visit to the previously selected page is
 * closed, a visit to the new page is opened, and the window log is reset for the new page. The
 * listener tracks the previous position itself, so firstIndex must match the page shown first.
 */
package com.ali.music.ttanalytics_android.domain;

import android.support.v4.view.ViewPager;

import com.ali.music.ttanalytics_android.IPageAlibabaStats;
import com.ali.music.ttanalytics_android.view.AliStatsWindowsLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class AliStatsViewPagerListener implements ViewPager.OnPageChangeListener {
    /**
     * Held weakly so the listener does not keep the page alive; once the page is collected, the
     * page-name and module updates are skipped.
     */
    private WeakReference<IPageAlibabaStats> statsRef;

    private List<PageInfo> pageInfos;

    private int currentIndex;

    public AliStatsViewPagerListener(IPageAlibabaStats alibabaStats, int firstIndex, List<PageInfo> pageInfos) {
        statsRef = new WeakReference<IPageAlibabaStats>(alibabaStats);
        currentIndex = firstIndex;
        this.pageInfos = pageInfos;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(final int index) {
        // A null list or a negative previous index is rejected; an index past the end of the list
        // fails inside get instead.
        if (pageInfos == null || currentIndex < 0) {
            throw new IllegalArgumentException("AliStatsViewPagerListener!");
        }

        // The tracker reads the current page when it is built, so this click is attributed to the
        // page being left, before leavePage clears it.
        new CustomEventTracker("click")
                .setControlName(pageInfos.get(index).getControlName())
                .setModuleId(pageInfos.get(index).getModuleId())
                .send();

        // Leaving must come before currentIndex moves, because it names the previous page; a name
        // that is not current is ignored.
        PageVisitTracker.getInstance().leavePage(pageInfos.get(currentIndex).getPageName());

        currentIndex = index;
        PageVisitTracker.getInstance().enterPage(pageInfos.get(currentIndex).getPageName());


            IPageAlibabaStats alibabaStats = statsRef.get();
            if (alibabaStats != null) {
                alibabaStats.setTBSPage(pageInfos.get(currentIndex).getPageName());

                String moduleId = pageInfos.get(currentIndex).getModuleId();
                if (moduleId != null && !moduleId.equals("")) {
                        alibabaStats.trackModule(moduleId);
                }
            }

        // Flushing comes before the new page's name and properties are added.
        AliStatsWindowsLog.getInstance().flush();
        AliStatsWindowsLog.getInstance().addField("page", pageInfos.get(currentIndex).getPageName());
        if (alibabaStats != null) {
            AliStatsWindowsLog.getInstance().addParams(alibabaStats.getPageProperties());
        }
    }

    public static final class PageInfo {
        private String controlName;

        private String moduleId;

        private String pageName;

        public PageInfo(String moduleId, String pageName) {
            this.moduleId = moduleId;
            this.pageName = pageName;
        }

        public PageInfo(String moduleId, String pageName, String controlName) {
            this.moduleId = moduleId;
            this.pageName = pageName;
            this.controlName = controlName;
        }

        public final String getControlName() {
            return controlName;
        }

        public final String getModuleId() {
            return moduleId;
        }

        public final String getPageName() {
            return pageName;
        }
    }
}
