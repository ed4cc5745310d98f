package com.youku.nav;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavRequestTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void unknownPageResolvesNowhereAndEmptyUrlNavigatesNowhere() {
        assertFalse(new NavRequest.NavBuilder().setPageName("no_such_page").build().navigate());
        assertFalse(new NavRequest.NavBuilder().fromUrl("").build().navigate());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }
}
