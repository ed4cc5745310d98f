/*
 * Keeps the VideoTrackerConfig passed to its constructor in a final field, for reporting a video
 * feed's plays.
 */
package com.youku.planet.video.tracker;

import com.youku.planet.video.config.VideoTrackerConfig;

/**
 * Reports the plays of a video feed, as its config says.
 */
public class VideoTracker {
    private final VideoTrackerConfig mConfig;

    public VideoTracker(VideoTrackerConfig config) {
        mConfig = config;
    }
}
