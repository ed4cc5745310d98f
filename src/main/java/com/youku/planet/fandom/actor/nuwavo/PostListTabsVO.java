/*
 * selectedTagId starts at -1. ActorPresenter replaces it with max(tagId, 0) before showing the
 * row.
 */
package com.youku.planet.fandom.actor.nuwavo;

import java.util.List;

/**
 * The post tags row of a fandom feed.
 */
public class PostListTabsVO {
    public List<PostListTabVO> tabs;
    public long selectedTagId = -1;
}
