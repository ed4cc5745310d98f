/*
 * An adapter row typed "ActorListVO". Its actors list starts empty rather than null, so
 * ActorListBinder can join it directly.
 */
package com.youku.planet.fandom.actor.nuwavo;

import java.util.ArrayList;
import java.util.List;

/**
 * The actors of a show as one row of a post page.
 */
public class ActorListVO extends AdapterItem {
    public List<ActorVo> actors = new ArrayList<>();

    public ActorListVO() {
        super("ActorListVO");
    }
}
