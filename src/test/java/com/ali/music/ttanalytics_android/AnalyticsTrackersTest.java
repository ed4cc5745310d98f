/*
 * Exercises the analytics helpers against the shared default tracker, reading back the hits it
 * recorded and the page properties it keeps per page object. One test names a page and checks the
 * spm values built from it, and one sends control and custom events. The last drives a pager
 * switch through the pager listener and checks the click and visit hits, the visit tracker's
 * current page, the callbacks on the page stats object and the newest entry queued in the log
 * window. Hits pile up across tests, so checks always count from the end of the list.
 */
package com.ali.music.ttanalytics_android;

import android.support.v4.view.ViewPager;

import com.ali.music.ttanalytics_android.data.AliStatsLog;
import com.ali.music.ttanalytics_android.domain.AliStatsViewPagerListener;
import com.ali.music.ttanalytics_android.domain.AliStatsViewPagerListener.PageInfo;
import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.CustomEventBuilder;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.ali.music.ttanalytics_android.domain.PageVisitTracker;
import com.ali.music.ttanalytics_android.view.AliStatsWindowsLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.UTTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackersTest {

    /**
     * The singleton tracker the helpers record into; its hit list is never cleared between tests
     * here.
     */
    private final UTTracker mTracker = UTAnalytics.getInstance().getDefaultTracker();

    /**
     * Counts back from the newest hit: 0 is the last hit and 1 the one before it. It throws
     * IndexOutOfBoundsException when fewer than back + 1 hits exist.
     */
    private Map<String, String> lastHit(int back) {
        List<Map<String, String>> hits = mTracker.getHits();
        return hits.get(hits.size() - 1 - back);
    }

    @Test
    public void pageTrackerNamesThePageAndBuildsSpms() {
        Object page = new Object();
        PageTracker.updatePageNameAndSpm(page, "fans_home", "8517512");
        PageTracker.pageAppear2(page);
        PageTracker.updatePageProperty(page, "fandom_id", "3");

        assertEquals("fans_home", UTPageHitHelper.getInstance().getCurrentPageName());
        // The page's spm id 8517512 fills the second segment of spm-cnt, with the last two
        // segments at 0. buildSpmId puts its argument in place of those two segments.
        assertEquals("a2h3t.8517512.0.0", mTracker.getPageProperties(page).get("spm-cnt"));
        assertEquals("3", mTracker.getPageProperties(page).get("fandom_id"));
        assertEquals("a2h3t.8517512.card.1", PageTracker.buildSpmId("card.1"));
        PageTracker.pageDisappear(page);
    }

    @Test
    public void controlAndCustomEventsSendTheirProperties() {
        // The value of "empty" is a single blank, and the assertions expect such a property to be
        // dropped, so only post_id reaches the hit.
        new ControlEventTracker("card_like").addProperty("post_id", "7").addProperty("empty", " ").send();
        Map<String, String> hit = lastHit(0);
        assertEquals("card_like", hit.get("_control"));
        assertEquals("7", hit.get("post_id"));
        assertFalse(hit.containsKey("empty"));

        // Unlike the control event, which uses _control, the custom event's name lands in _arg1
        // and its page in _page.
        new CustomEventBuilder("home_card_show").setEventPage("home").setProperty("post_id", "9").send2();
        hit = lastHit(0);
        assertEquals("home_card_show", hit.get("_arg1"));
        assertEquals("home", hit.get("_page"));
        assertEquals("9", hit.get("post_id"));
    }

    @Test
    public void pagerSwitchSendsClickAndVisitAndLogsTheWindow() throws Exception {
        final List<String> calls = new ArrayList<>();
        // Only setTBSPage and trackModule record anything, so the list asserted later is exactly
        // the order in which the listener calls them.
        IPageAlibabaStats stats = new IPageAlibabaStats() {
            public void updateAlibabaProperty(String id, String value) { }
            public String getAlibabaProperty(String id) { return null; }
            public void track(String controlName, String eventId) { }
            public void setTBSPage(String page) { calls.add("page:" + page); }
            public void trackModule(String module) { calls.add("module:" + module); }
            public HashMap<String, String> getPageProperties() { return new HashMap<>(); }
        };
        // The pager starts at index 0. Each PageInfo is read by the assertions as module id, page
        // name and control name, in that order.
        ViewPager.OnPageChangeListener listener = new AliStatsViewPagerListener(stats, 0,
                Arrays.asList(new PageInfo("m0", "tab_a", "tab_a_btn"), new PageInfo("m1", "tab_b", "tab_b_btn")));
        // Makes tab_a the current visit, so the switch has a page to close and time.
        PageVisitTracker.getInstance().enterPage("tab_a");
        int before = mTracker.getHits().size();

        listener.onPageSelected(1);

        // One page switch must add exactly two hits: the click first, then the visit of the page
        // being left.
        assertEquals(before + 2, mTracker.getHits().size());
        Map<String, String> click = lastHit(1);
        assertEquals("click", click.get("_arg1"));
        // The click is filed under the page being left, while its control name and module id come
        // from the page being selected.
        assertEquals("tab_a", click.get("_page"));
        assertEquals("tab_b_btn", click.get("control_name"));
        assertEquals("m1", click.get("module_id"));
        Map<String, String> visit = lastHit(0);
        assertEquals("tab_a", visit.get("_page"));
        assertTrue(visit.containsKey("_duration"));
        assertEquals("tab_b", PageVisitTracker.getInstance().getCurrentPage());
        assertEquals(Arrays.asList("page:tab_b", "module:m1"), calls);

        // The window log keeps its queue in a private field named pendingLogs, so the test reads
        // the newest entry by reflection. Renaming that field breaks this test.
        Field field = AliStatsWindowsLog.class.getDeclaredField("pendingLogs");
        field.setAccessible(true);
        List<AliStatsLog> logs = (List<AliStatsLog>) field.get(AliStatsWindowsLog.getInstance());
        AliStatsLog log = logs.get(logs.size() - 1);
        assertEquals("2001", log.getLogEvent());
        assertTrue(log.getContent().contains("control_name=tab_b_btn"));
        assertTrue(log.getContent().contains("page=tab_b"));
    }
}
