/*
 * A serializable list row whose type string names its kind. Subclasses pass their own class name.
 */
package com.youku.planet.fandom.actor.nuwavo;

import java.io.Serializable;

/**
 * One row of a page list; the type names what kind of row it is.
 */
public class AdapterItem implements Serializable {
    /**
     * Fixing the serial version keeps serialized rows compatible when the class changes.
     */
    private static final long serialVersionUID = 1L;
    public String type;

    public AdapterItem() {
    }

    public AdapterItem(String type) {
        this.type = type;
    }
}
