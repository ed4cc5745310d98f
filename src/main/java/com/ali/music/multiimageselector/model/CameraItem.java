package com.ali.music.multiimageselector.model;

/**
 * The camera cell of the grid; it has no path.
 */
public final class CameraItem extends Image {
}
