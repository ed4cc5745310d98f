package com.youku.planet.video.config;

/**
 * How a video feed reports its plays.
 */
public class VideoTrackerConfig {
}
