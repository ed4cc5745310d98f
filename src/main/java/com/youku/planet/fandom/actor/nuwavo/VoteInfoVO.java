/*
 * Holds one flag; isEnabled returns it as stored.
 */
package com.youku.planet.fandom.actor.nuwavo;

/**
 * Whether posts of the fandom may carry a vote.
 */
public class VoteInfoVO {
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
