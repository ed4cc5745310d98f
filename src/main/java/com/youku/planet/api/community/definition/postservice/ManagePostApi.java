/*
 * One API serves every post action: the action code carried in the PostIdRO selects it, and the
 * answer is a Boolean.
 */
package com.youku.planet.api.community.definition.postservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostIdRO;

/**
 * An action on a post (mAction): 0 essence, 1 no essence, 2 stick, 3 unstick, 4 delete,
 * 15 report (for mReasonId), 20 notice, 21 no notice.
 */
public class ManagePostApi extends MtopBaseApi<Boolean> {
    public ManagePostApi(PostIdRO ro) {
        super("mtop.planet.post.manage", "1.0", ro);
    }
}
