/*
 * Holds the actor items that IpPostListView draws as one cell.
 */
package com.youku.planet.fandom.ip.vo;

import com.youku.planet.fandom.actor.nuwavo.ActorVo;

import java.util.List;

public class IpPostList {
    public List<ActorVo> items;
}
