/*
 * Holds an option's shown name and the value string behind it.
 */
package com.youku.planet.api.community.data;

/**
 * One option of a server-side choice list.
 */
public class SelectOptionPO {
    public String mName;
    public String mValue;
}
