/*
 * Adapter row for a post's fandom, registered under the type key "FandomInfoVO". Its public fields
 * are also exposed through getId and getName.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.fandominfo;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * The fandom a post belongs to; type 0 opens the fandom page, 1 the show's page.
 */
public class FandomInfoVO extends AdapterItem {
    public int type;
    public long id;
    public String name;
    public String iconUrl;
    public long fansCount;
    public long postCount;

    public FandomInfoVO() {
        super("FandomInfoVO");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
