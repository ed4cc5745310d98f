/*
 * Holds the ordered cards of one top-story drawer.
 */
package com.youku.planet.home.presentation.view.top.model;

import com.youku.planet.home.CellBase;

import java.util.List;

public class TopDrawerCell extends CellBase {

    public List<TopCellBase> cells;

}
