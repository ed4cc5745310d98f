/*
 * Sends a PostListSceneRO to the fandom post list API at version 1.0; each page comes back as
 * PostListPO, as in ListRecommendVideoPostsApi.
 */
package com.youku.planet.api.community.definition.postservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.PostListSceneRO;

/**
 * A page of a fandom's feed, optionally of one tag.
 */
public final class ListFandomPostsApi extends MtopBaseApi<PostListPO> {
    public ListFandomPostsApi(PostListSceneRO request) {
        super("mtop.planet.post.fandom.list", "1.0", request);
    }
}
