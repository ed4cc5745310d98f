/*
 * Holds one video post's display data for the feed adapter as public mutable fields with no logic
 * of its own. The recommend list gets lists of these from PostVideoConverter and appends them as a
 * page.
 */
package com.youku.planet.video.presentation.model;

import com.youku.planet.common.vo.UserHomeVO;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * 视频item
 */

public class VideoFeedItem extends AdapterItem {
    // 视频的上传时间
    public long createTime;
    // 视频的图片
    public String coverUrl;
    public UserHomeVO userHome;
    public boolean isTop;
    public int type;
    public boolean liked;
    public long likeCount;
    public long commentCount;
    public long userId;
    public String avatarUrl;
    public String nickname;
    public String content;
    public long postId;
    public String videoId;
    public String videoUrl;
    public String scm;
    public long fandomId;
    public String title;
    public String summary;
}
