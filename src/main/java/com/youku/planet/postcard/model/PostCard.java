/*
 * Base data of every post card, with public mutable fields. user and praiseInfo are created with
 * the card, so they are non-null unless someone reassigns them.
 */
package com.youku.planet.postcard.model;

import com.youku.planet.common.vo.UserHomeVO;
import com.youku.planet.postcard.model.vo.PraiseInfo;

/**
 * A post as a feed card shows it: publisher, time, reads and counts; the subclasses carry each
 * kind's content.
 */
public class PostCard {
    public long postId;
    public long fandomId;
    public long publisherId;
    public int type;
    public int position;
    public UserHomeVO user = new UserHomeVO();
    public String publisherName;
    public String publisherAvatar;
    public String publishTime;
    public long viewCount;
    public String detailUrl;
    public String shareUrl;
    public int commentCount;
    public PraiseInfo praiseInfo = new PraiseInfo();
}
