/*
 * An adapter row typed "ActorCardVO" that holds the single ActorVo whose name and id
 * ActorCardBinder uses.
 */
package com.youku.planet.fandom.actor.nuwavo;

/**
 * One actor of a show as a card row of a post page.
 */
public class ActorCardVO extends AdapterItem {
    public ActorVo actor;

    public ActorCardVO() {
        super("ActorCardVO");
    }
}
