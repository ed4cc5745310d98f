package com.youku.planet.starcomming.presentation.vo;

import java.util.List;

/**
 * 详情图文介绍
 */
public final class StarDetailInfo {

    /**
     * Only description has a default, an empty string; the rest start null.
     */
    public String description = "";

    public int state;

    public String imageUrl;

    public String playUrl;

    public String title;

    public List<StarTextInfo> items;

    public String countText;

    public String videoId;

}
