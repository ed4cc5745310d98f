/*
 * Gives callers the host's single VideoPlayHelper, as ActorHomePageActivity does.
 */
package com.youku.planet.autoplay.videoplay.view;

import com.youku.planet.autoplay.community.VideoPlayHelper;

/**
 * A host whose lists play videos inline; its helper plays, pauses and stops them.
 */
public interface IVideoActivity {
    VideoPlayHelper getVideoHelper();
}
