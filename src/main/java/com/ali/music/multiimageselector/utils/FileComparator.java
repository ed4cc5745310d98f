/*
 * Orders files by last-modified time, newest first; Long.compare avoids the overflow that
 * subtracting the timestamps could hit.
 */
package com.ali.music.multiimageselector.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Newest file first, like the MediaStore query's date order.
 */
public final class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
