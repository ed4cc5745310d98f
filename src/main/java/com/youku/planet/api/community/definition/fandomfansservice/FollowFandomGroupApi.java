/*
 * Identifies the fandom by id alone, sent as a one-entry map under mId, and types the answer as
 * FollowFandomGroupResultPO rather than Boolean.
 */
package com.youku.planet.api.community.definition.fandomfansservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FollowFandomGroupResultPO;

/**
 * Joins the signed-in user to a fandom.
 */
public class FollowFandomGroupApi extends MtopBaseApi<FollowFandomGroupResultPO> {
    public FollowFandomGroupApi(long fandomId) {
        super("mtop.planet.fandom.followGroup", "1.0", java.util.Collections.singletonMap("mId", fandomId));
    }
}
