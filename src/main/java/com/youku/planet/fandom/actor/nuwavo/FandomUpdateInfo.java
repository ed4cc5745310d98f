/*
 * A plain holder for a show's update state. ActorPresenter turns a non-empty performers list into
 * the actors row on a feed's first page.
 */
package com.youku.planet.fandom.actor.nuwavo;

import java.util.Collection;
import java.util.List;

/**
 * The update state of a show: episodes, people and notice.
 */
public class FandomUpdateInfo {
    public String type;
    public int status;
    public int currentCount;
    public int totalCount;
    public String updateNotice;
    public List<ActorVo> performers;
    public Collection<ArtistVideoDetailVO> episodes;
}
