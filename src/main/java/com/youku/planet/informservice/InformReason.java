/*
 * Holds one report reason as an immutable id and display name; InformService builds these from the
 * server's options.
 */
package com.youku.planet.informservice;

/**
 * A reason a post can be reported for.
 */
public class InformReason {
    public final long id;
    public final String name;

    public InformReason(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
