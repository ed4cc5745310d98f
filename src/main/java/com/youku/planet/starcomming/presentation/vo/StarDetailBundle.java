/*
 * Bundles the three responses a detail page loads, which are the post details, the activity list
 * and the reply list, so they can be passed around together.
 */
package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.api.community.data.StarActivityListPO;
import com.youku.planet.api.communityplay.data.DetailsPO;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.ReplyListModel;

public final class StarDetailBundle {

    public DetailsPO detailsInfo;

    public StarActivityListPO activityList;

    public ReplyListModel replyInfo;

}
