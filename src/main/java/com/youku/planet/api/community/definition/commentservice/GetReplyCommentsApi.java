/*
 * Pages through comments by passing the caller's PostCommentsRO to the comment list API at version
 * 1.0, typing the result as PostCommentsPO.
 */
package com.youku.planet.api.community.definition.commentservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostCommentsPO;
import com.youku.planet.api.community.data.PostCommentsRO;

/**
 * A page of a reply's comments.
 */
public class GetReplyCommentsApi extends MtopBaseApi<PostCommentsPO> {
    public GetReplyCommentsApi(PostCommentsRO ro) {
        super("mtop.planet.comment.list", "1.0", ro);
    }
}
