/*
 * Serializable holder for one log record with three string fields (content, time and event name),
 * each set and read through plain accessors with no validation.
 */
package com.ali.music.ttanalytics_android.data;

import java.io.Serializable;

public class AliStatsLog implements Serializable {

    private String mContent;

    private String mLogTime;

    private String mLogEvent;

    public String getContent() {
        return mContent;
    }

    public String getLogEvent() {
        return mLogEvent;
    }

    public String getLogTime() {
        return mLogTime;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setLogEvent(String logEvent) {
        mLogEvent = logEvent;
    }

    public void setLogTime(String time) {
        mLogTime = time;
    }
}
