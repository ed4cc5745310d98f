/*
 * A data-less adapter row typed "EmptyItemVO". ActorPresenter adds it to a first page that has no
 * posts to show.
 */
package com.youku.planet.fandom.actor.nuwavo;

/**
 * The row a list shows when it has nothing else.
 */
public class EmptyItemVO extends AdapterItem {
    public EmptyItemVO() {
        super("EmptyItemVO");
    }
}
