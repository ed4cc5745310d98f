/*
 * Checks the app's count, time, string, file, system-property and SDK-version helpers under
 * Robolectric, which provides a simulated Android framework, by comparing fixed inputs with
 * expected outputs. The tests share no state with each other, with two exceptions. The file test
 * writes only inside a per-test TemporaryFolder. The last test overwrites the static
 * Build.VERSION.SDK_INT and leaves it at 35.
 */
package com.youku.utils;

import android.os.Build;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countFormatterUsesWanAndYi() {
        assertEquals("9999", CountFormatter.formatCount(9999));
        // 123456 shown as 12.3万 means it is scaled by ten thousand with one decimal; 9999 stays
        // plain.
        assertEquals("12.3万", CountFormatter.formatCount(123456));
        assertEquals("1.5亿", CountFormatter.formatCount(150000000));
    }

    @Test
    public void timeUtilsFormatsDurationAndRelativeSeconds() {
        // Input is in ms: 65000 is 1 min 5 s, with the seconds padded to two digits. The hour
        // field appears only from an hour up: 3725000 is 1 h 2 min 5 s.
        assertEquals("1:05", TimeUtils.formatDuration(65000));
        assertEquals("1:02:05", TimeUtils.formatDuration(3725000));
        // formatRelativeTime takes epoch seconds. A time in the future reads as "just now".
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", TimeUtils.formatRelativeTime(now + 100));
        // 90 s shows as one minute, so the minutes are not rounded up.
        assertEquals("1分钟前", TimeUtils.formatRelativeTime(now - 90));
        assertEquals("2小时前", TimeUtils.formatRelativeTime(now - 7200));
        assertEquals("3天前", TimeUtils.formatRelativeTime(now - 3 * 86400));
    }

    @Test
    public void stringUtilsEmptyIsNotBlank() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // A space is not empty but counts as blank.
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isBlank(" "));
        assertTrue(StringUtils.isNotEmpty("a"));
        // The empty item between two separators is kept, but the trailing one is not.
        assertEquals(Arrays.asList("1", "2", "", "3"), StringUtils.splitString("1|2||3|", "|"));
    }

    @Test
    public void fileUtilsWritesReadsSizesAndDeletesTrees() {
        // The a/b folders do not exist yet, so writeFile must create the parents.
        String path = new File(tmp.getRoot(), "a/b/draft.txt").getPath();
        assertTrue(FileUtils.writeFile("草稿", path));
        assertEquals("草稿", FileUtils.readFile(path));
        assertTrue(FileUtils.isFile(path));
        // On a folder the size covers the files under it, here the one file.
        assertEquals(new File(path).length(), FileUtils.getFileSize(new File(tmp.getRoot(), "a").getPath()));
        assertTrue(FileUtils.deleteFile(new File(tmp.getRoot(), "a").getPath()));
        assertFalse(FileUtils.fileExists(path));
        // A missing file reads as "" rather than null.
        assertEquals("", FileUtils.readFile(path));
    }

    @Test
    public void romDetectorReadsSystemProperties() {
        // Robolectric answers this property with the simulated SDK level.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), SystemPropertiesReader.getProperty("ro.build.version.sdk", null));
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        assertTrue(RomDetector.isMiui());
        assertFalse(RomDetector.isFlyme());
    }

    @Test
    public void sdkVersionFollowsBuild() {
        assertTrue(SdkVersion.isKitKatOrLater());
        // The test first needs Robolectric's default SDK to be KitKat (19) or later. Setting it to
        // 18 puts it below KitKat but at Jelly Bean or later.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        assertTrue(SdkVersion.isJellyBeanOrLater());
        assertFalse(SdkVersion.isKitKatOrLater());
        // Puts a modern level back so that later tests in the same JVM don't see 18.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }
}
