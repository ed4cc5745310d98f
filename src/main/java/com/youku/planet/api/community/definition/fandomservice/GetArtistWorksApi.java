/*
 * Reuses the generic FandomPageRO request and sends it under the works API name, version 1.0, with
 * the page typed as ArtistShowPagePO.
 */
package com.youku.planet.api.community.definition.fandomservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.ArtistShowPagePO;
import com.youku.planet.api.community.data.FandomPageRO;

/**
 * The works page of a star fandom's artist.
 */
public final class GetArtistWorksApi extends MtopBaseApi<ArtistShowPagePO> {
    public GetArtistWorksApi(FandomPageRO request) {
        super("mtop.planet.fandom.works", "1.0", request);
    }
}
