/*
 * Wraps a plain list of SelectOptionPO entries.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A server-side choice list.
 */
public class SelectOptionListPO {
    public List<SelectOptionPO> mList;
}
