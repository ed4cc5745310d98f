/*
 * Needs no request class: the id alone forms the request, as an immutable single-entry map under
 * the key mId.
 */
package com.youku.planet.api.community.definition.commentservice;

import com.ali.music.api.core.net.MtopBaseApi;

/**
 * Deletes a comment; answers its id.
 */
public class DeleteCommentApi extends MtopBaseApi<Long> {
    public DeleteCommentApi(long commentId) {
        super("mtop.planet.comment.delete", "1.0", java.util.Collections.singletonMap("mId", commentId));
    }
}
