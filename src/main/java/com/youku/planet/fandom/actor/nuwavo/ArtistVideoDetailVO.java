package com.youku.planet.fandom.actor.nuwavo;

import com.youku.planet.api.community.data.ArtistVideoDetailPO;

/**
 * One episode of a show, as the header shows it (the same fields as the server's).
 */
public class ArtistVideoDetailVO extends ArtistVideoDetailPO {
}
