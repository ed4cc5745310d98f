/*
 * Holds one filter tab as three final strings: a key, a display name and a section key.
 */
package com.youku.planet.fandom.actor.vo;

/**
 * A tab of the artist's works filter.
 */
public class TabInfoVO {
    public final String key;
    public final String name;
    public final String sectionKey;

    public TabInfoVO(String key, String name, String sectionKey) {
        this.key = key;
        this.name = name;
        this.sectionKey = sectionKey;
    }
}
