/*
 * Takes the same PostListSceneRO request and returns the same PostListPO result as
 * ListFandomPostsApi; only the API name handed to MtopBaseApi differs.
 */
package com.youku.planet.api.community.definition.postservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.PostListSceneRO;

/**
 * A page of a fandom's recommended video posts.
 */
public final class ListRecommendVideoPostsApi extends MtopBaseApi<PostListPO> {
    public ListRecommendVideoPostsApi(PostListSceneRO request) {
        super("mtop.planet.post.video.recommend", "1.0", request);
    }
}
