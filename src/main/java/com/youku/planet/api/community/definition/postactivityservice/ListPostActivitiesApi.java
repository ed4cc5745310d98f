/*
 * Sends a QueryPostActivitiyRO to the post activities API at version 1.0 and types each returned
 * page as PostActivitiesPO.
 */
package com.youku.planet.api.community.definition.postactivityservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostActivitiesPO;
import com.youku.planet.api.community.data.QueryPostActivitiyRO;

/**
 * A page of a post's activities.
 */
public final class ListPostActivitiesApi extends MtopBaseApi<PostActivitiesPO> {
    public ListPostActivitiesApi(QueryPostActivitiyRO request) {
        super("mtop.planet.post.activities", "1.0", request);
    }
}
