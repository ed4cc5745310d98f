/*
 * Plain base class that carries an int rank field for its subclasses.
 */
package com.youku.planet.home;

/**
 * A cell of the home page; rank is its place among the home cells.
 */
public class CellBase {
    public int rank;
}
