/*
 * Drives the stats library's two log screens against the shared config singleton. The config
 * screen is checked for showing the stored batch size and for writing every control back on save.
 * The log screen is checked for listing the newest logs first, and only as many as the configured
 * limit. A hook after each test puts back the values the tests change.
 */
package com.ali.music.ttanalytics_android;

import android.content.Intent;
import android.widget.EditText;

import com.ali.music.ttanalytics_android.data.AliStatsConfig;
import com.ali.music.ttanalytics_android.data.AliStatsLog;
import com.ali.music.ttanalytics_android.view.AliLogConfigActivity;
import com.ali.music.ttanalytics_android.view.AllStatsLogActivity;
import com.example.ttanalytics_android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsLogScreensTest {

    private final AliStatsConfig mConfig = AliStatsConfig.getInstance();

    /**
     * The config is process-wide, so every value a test changes is reset here. Without this, later
     * tests would see the 7, the 5 or stats switched off.
     */
    @After
    public void restoreDefaults() {
        mConfig.setEnabled(true);
        mConfig.setTimeout(30);
        mConfig.setBatchSize(2);
        mConfig.setDebugLevel(1);
    }

    @Test
    public void configScreenShowsAndSavesAllSettings() {
        mConfig.setBatchSize(7);
        AliLogConfigActivity activity = Robolectric.setupActivity(AliLogConfigActivity.class);
        EditText count = (EditText) activity.findViewById(R.id.id_log_count);
        assertEquals("7", count.getText().toString());

        // These two clicks switch stats off and choose the style that the assertions later read
        // back as debug level 2.
        activity.findViewById(R.id.id_normal_stats).performClick();
        activity.findViewById(R.id.id_style_blank).performClick();
        ((EditText) activity.findViewById(R.id.id_max_store_count)).setText("5");
        // A non-numeric count is not stored as typed: after saving, the batch size reads 2, not
        // the 7 that was shown.
        count.setText("abc");
        activity.findViewById(R.id.id_save_setting).performClick();

        assertFalse(mConfig.isEnabled());
        assertEquals(5, mConfig.getTimeout());
        assertEquals(2, mConfig.getBatchSize());
        assertEquals(2, mConfig.getDebugLevel());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logScreenShowsNewestLogsUpToTheCap() {
        // Here the timeout value serves as the cap on listed logs. With three logs, only e3 and e2
        // may appear, and e1 must not.
        mConfig.setTimeout(2);
        ArrayList<AliStatsLog> logs = new ArrayList<>();
        for (String event : new String[]{"e1", "e2", "e3"}) {
            AliStatsLog log = new AliStatsLog();
            log.setLogEvent(event);
            log.setContent(event + "_content\n");
            logs.add(log);
        }
        Intent intent = new Intent().putExtra(AllStatsLogActivity.KEY_LOGS, logs);
        AllStatsLogActivity activity = Robolectric.buildActivity(AllStatsLogActivity.class, intent).setup().get();

        String text = ((EditText) activity.findViewById(R.id.id_stats_log_edittext)).getText().toString();
        // Newest first: e3 was added last, so its EVENTID line must come before e2's.
        assertTrue(text.indexOf("EVENTID=e3") < text.indexOf("EVENTID=e2"));
        assertTrue(text.contains("e2_content"));
        assertFalse(text.contains("e1"));
    }
}
