package com.youku.planet.starcomming.presentation.vo;

import java.util.List;

/**
 * 详情图文介绍
 */
public final class StarDetailInfo {

    /**
     * Only name has a default, an empty string; the rest start null.
     */
    public String name = "";

    public int type;

    public String link;

    public String description;

    public String cover;

    public List<StarTextInfo> items;

    public String date;

    public String author;

}
