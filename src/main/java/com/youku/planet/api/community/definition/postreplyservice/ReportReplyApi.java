/*
 * Reuses PostIdRO, the request type that ManagePostApi also sends, under the reply report API name
 * with a Boolean result.
 */
package com.youku.planet.api.community.definition.postreplyservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostIdRO;

/**
 * Reports a reply with a reason.
 */
public class ReportReplyApi extends MtopBaseApi<Boolean> {
    public ReportReplyApi(PostIdRO ro) {
        super("mtop.planet.reply.report", "1.0", ro);
    }
}
