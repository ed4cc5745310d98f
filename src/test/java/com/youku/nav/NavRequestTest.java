/*
 * Checks the navigation builder from the outside, through what navigate returns and which intent
 * the application was asked to start. A known page name resolves to an activity, with every
 * parameter passed as a string extra plus an spm and the page name it came from. A web URL goes to
 * the web page with an spm appended, and an empty URL or an unknown page name starts nothing.
 */
package com.youku.nav;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavRequestTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void pageNameOpensItsActivityWithStringExtrasAndSpm() {
        // Number and boolean parameters arrive as strings: 9001L becomes "9001" and true becomes
        // "true".
        assertTrue(new NavRequest.NavBuilder().setPageName("fans_post_detail")
                .addNumberParameter("id", 9001L).addBooleanParameter("scrollToComments", true)
                .build().navigate());
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith(".PostDetailActivity"));
        assertEquals("9001", intent.getStringExtra("id"));
        assertEquals("true", intent.getStringExtra("scrollToComments"));
        assertNotNull(intent.getStringExtra("spm"));
        assertEquals("fans_post_detail", intent.getStringExtra("navigator_param_page_name_from_origin_url"));
    }

    @Test
    public void httpUrlGoesToTheWebPage() {
        assertTrue(new NavRequest.NavBuilder().fromUrl("https://example.com/a?b=1").build().navigate());
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals("web", intent.getData().getLastPathSegment());
        // The original query is kept, and since the URL already has one, the spm is appended with
        // an ampersand.
        assertTrue(intent.getStringExtra("url").startsWith("https://example.com/a?b=1&spm="));
    }

    @Test
    public void emptyUrlAndUnknownPageNavigateNowhere() {
        assertFalse(new NavRequest.NavBuilder().fromUrl("").build().navigate());
        assertFalse(new NavRequest.NavBuilder().setPageName("no_such_page").build().navigate());
        // Both requests return false and neither pushes an intent, so the queue of started
        // activities is still empty.
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }
}
