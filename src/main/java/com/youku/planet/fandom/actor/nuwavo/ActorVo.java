/*
 * Data for one person in a show: id, name, tags, avatar, link and a star-arrival badge.
 */
package com.youku.planet.fandom.actor.nuwavo;

import java.util.List;

/**
 * A person of a show, as its actor strip shows it.
 */
public class ActorVo {
    public long id;
    public String name;
    public List<String> tags;
    public String avatarUrl;
    public String url;
    public StarArrivalVO badge;
}
