/*
 * Card data for a text or image post. images starts as an empty list, and ImagePostContentProxy
 * shows only its first entry.
 */
package com.youku.planet.postcard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of a text or image post.
 */
public class PostCardImageContent extends PostCard {
    public String title;
    public String content;
    public List<Image> images = new ArrayList<>();

    /**
     * A picture of the post.
     */
    public static class Image {
        public String imageUrl;
    }
}
