/*
 * Selectable image entry identified by its file path.
 */
package com.ali.music.multiimageselector.model;

public class Image {
    public String path;

    public Image() {
    }

    public Image(String path, long time) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares paths ignoring case, so /a/B.jpg equals /A/b.JPG.
        if (!(o instanceof Image)) return false;
        try {
            Image other = (Image) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
