/*
 * Single-method callback receiving an event's string parameter map.
 */
package com.ali.music.ttanalytics_android.callback;

import java.util.Map;

public interface BeforeEventSendListener {

    public void beforeSend(Map<String, String> params);
}
