/*
 * Serializable with a fixed serialVersionUID, so serialized copies stay readable while the fields
 * remain compatible.
 */
package com.youku.planet.postcard.model.vo;

import java.io.Serializable;

/**
 * The manager group a member belongs to, with its medal icon and page.
 */
public class ManagerGroupVO implements Serializable {
    private static final long serialVersionUID = 1L;
    public long groupId;
    public String name;
    public String iconUrl;
    public String url;
}
