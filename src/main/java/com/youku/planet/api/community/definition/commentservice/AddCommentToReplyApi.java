/*
 * Wraps a PostCommentRO in a comment create call at version 1.0; the Long type argument is the
 * result the caller receives.
 */
package com.youku.planet.api.community.definition.commentservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostCommentRO;

/**
 * Comments on a reply; answers the new comment's id.
 */
public class AddCommentToReplyApi extends MtopBaseApi<Long> {
    public AddCommentToReplyApi(PostCommentRO ro) {
        super("mtop.planet.comment.create", "1.0", ro);
    }
}
