/*
 * Sends a FandomPageRO to the top stories API at version 1.0 and types the drawer it gets back as
 * TopStoryDrawerPO.
 */
package com.youku.planet.api.community.definition.homeservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomPageRO;
import com.youku.planet.api.community.data.TopStoryDrawerPO;

/**
 * The home page's top stories (of one fandom, or of all when the fandom id is 0).
 */
public final class GetTopStoriesApi extends MtopBaseApi<TopStoryDrawerPO> {
    public GetTopStoriesApi(FandomPageRO request) {
        super("mtop.planet.home.topstories", "1.0", request);
    }
}
