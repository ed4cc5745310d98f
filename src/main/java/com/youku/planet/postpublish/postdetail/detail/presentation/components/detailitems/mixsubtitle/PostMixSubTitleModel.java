/*
 * Adapter item for the subtitle row that carries no data of its own, only the fixed string handed
 * to the AdapterItem constructor.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mixsubtitle;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

public class PostMixSubTitleModel extends AdapterItem {

    public PostMixSubTitleModel() {
        super("PostMixSubTitleVO");
    }

}
