/*
 * Sends a PostVoteRO under the post vote API name at version 1.0 and types the answer as
 * PostVotePO rather than a Boolean.
 */
package com.youku.planet.api.community.definition.postreplyservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostVotePO;
import com.youku.planet.api.community.data.PostVoteRO;

/**
 * Votes on a post's vote; answers the counted vote.
 */
public class VoteApi extends MtopBaseApi<PostVotePO> {
    public VoteApi(PostVoteRO ro) {
        super("mtop.planet.post.vote", "1.0", ro);
    }
}
