/*
 * One tag: its id (which the selection compares), its label, and an action type.
 */
package com.youku.planet.fandom.actor.nuwavo;

/**
 * One post tag.
 */
public class PostListTabVO {
    public long tagId;
    public String tabName;
    public int actionType;
}
