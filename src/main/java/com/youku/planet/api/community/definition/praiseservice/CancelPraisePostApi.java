/*
 * Undoes PraisePostApi: the same one-entry mId map of the post id, sent under the cancel name,
 * with a Boolean result.
 */
package com.youku.planet.api.community.definition.praiseservice;

import com.ali.music.api.core.net.MtopBaseApi;

/**
 * Takes back the like of a post.
 */
public class CancelPraisePostApi extends MtopBaseApi<Boolean> {
    public CancelPraisePostApi(long postId) {
        super("mtop.planet.praise.post.cancel", "1.0", java.util.Collections.singletonMap("mId", postId));
    }
}
