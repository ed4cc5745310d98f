/*
 * Stand-in for the analytics SDK's hit builders: each builds the hit as a HashMap of its
 * properties.
 */
package com.ut.mini;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static final String EVENT_ID = "_event_id";
    public static final String PAGE = "_page";
    public static final String CONTROL = "_control";
    public static final String ARG1 = "_arg1";

    public static class UTHitBuilder {
        protected final Map<String, String> mHit = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                mHit.put(key, value);
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                mHit.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            this(controlName, UTPageHitHelper.getInstance().getCurrentPageName());
        }

        public UTControlHitBuilder(String controlName, String pageName) {
            if (TextUtils.isEmpty(controlName)) {
                throw new IllegalArgumentException("control name is empty");
            }
            mHit.put(EVENT_ID, "2101");
            mHit.put(CONTROL, controlName);
            mHit.put(PAGE, pageName);
            mHit.put(ARG1, pageName + "_" + controlName);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventId) {
            mHit.put(EVENT_ID, "19999");
            mHit.put(ARG1, eventId);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            mHit.put(PAGE, page);
            return this;
        }
    }

    public static class UTPageHitBuilder extends UTHitBuilder {
        public UTPageHitBuilder(String page) {
            mHit.put(EVENT_ID, "2001");
            mHit.put(PAGE, page);
        }

        public UTPageHitBuilder setReferPage(String referPage) {
            mHit.put("_refer_page", referPage);
            return this;
        }

        public UTPageHitBuilder setDurationOnPage(long duration) {
            mHit.put("_duration", String.valueOf(duration));
            return this;
        }
    }
}
