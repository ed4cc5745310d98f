/*
 * Sends a FandomPageRO to the header API at version 1.0; FandomHeaderPO, the superclass's type
 * argument, is the type of the answer.
 */
package com.youku.planet.api.community.definition.fandomservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomHeaderPO;
import com.youku.planet.api.community.data.FandomPageRO;

/**
 * A fandom's home header as the signed-in user sees it.
 */
public final class GetFandomHeaderApi extends MtopBaseApi<FandomHeaderPO> {
    public GetFandomHeaderApi(FandomPageRO request) {
        super("mtop.planet.fandom.header", "1.0", request);
    }
}
