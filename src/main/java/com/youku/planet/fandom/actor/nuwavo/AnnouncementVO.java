/*
 * Built by ActorPresenter from a stuck post's id, title and detail URL.
 */
package com.youku.planet.fandom.actor.nuwavo;

/**
 * A stuck post shown as an announcement above a fandom feed.
 */
public class AnnouncementVO {
    public long postId;
    public String title;
    public String detailUrl;
}
