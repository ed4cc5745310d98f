/*
 * Another FandomPageRO-driven call: the request goes to the daily task API at version 1.0 and the
 * answer is typed DailyTaskPO.
 */
package com.youku.planet.api.community.definition.fandomservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.DailyTaskPO;
import com.youku.planet.api.community.data.FandomPageRO;

/**
 * The signed-in user's daily tasks in a fandom.
 */
public final class GetDailyTaskApi extends MtopBaseApi<DailyTaskPO> {
    public GetDailyTaskApi(FandomPageRO request) {
        super("mtop.planet.fandom.dailytask", "1.0", request);
    }
}
