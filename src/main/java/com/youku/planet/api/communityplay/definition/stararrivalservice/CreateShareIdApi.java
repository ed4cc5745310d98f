/*
 * Builds the share request for API version 1.0, with a JSON body that carries the event id under
 * mId and the shared URL under mUrl; the answer is typed as a Long.
 */
package com.youku.planet.api.communityplay.definition.stararrivalservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.alibaba.fastjson.JSONObject;

/**
 * Records that the signed-in user shares the event's URL; answers the share's id, which counts
 * towards the user's spreading power.
 */
public class CreateShareIdApi extends MtopBaseApi<Long> {
    public CreateShareIdApi(long id, String url) {
        super("mtop.planet.starArrival.share", "1.0", new JSONObject().fluentPut("mId", id).fluentPut("mUrl", url));
    }
}
