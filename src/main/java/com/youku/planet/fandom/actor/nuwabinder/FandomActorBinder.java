package com.youku.planet.fandom.actor.nuwabinder;

/**
 * The EmptyItemVO row under the name the detail pages register it by.
 */
public class FandomActorBinder extends EmptyItemView {
}
