/*
 * The card for video posts. It carries the video info, the tag data and a fallback drawable used
 * when no picture exists.
 */
package com.youku.planet.home.presentation.view.top.model;

import android.support.annotation.DrawableRes;

import com.youku.planet.postcard.model.vo.VideoInfo;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostJhwModel;

public class TopPostCell extends TopCellBase {
    public PostJhwModel postPublishVo = new PostJhwModel();
    //video
    public VideoInfo videoInfo;

    @DrawableRes
    public int coverResId;
}
