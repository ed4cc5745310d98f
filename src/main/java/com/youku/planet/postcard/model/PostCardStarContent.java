/*
 * Card data read by NormalPostContentProxy, which uses videoCoverUrl and videoUrl only when
 * contentType is 2. starInfo starts as an object, not null.
 */
package com.youku.planet.postcard.model;

/**
 * A card of a post, or of a star's arrival (type 1, star mode 2); content type 2 has a video.
 */
public class PostCardStarContent extends PostCard {
    public StarInfo starInfo = new StarInfo();
    public int starMode;
    public int contentType;
    public String title;
    public String content;
    public String videoCoverUrl;
    public String videoUrl;
    public String starName;
    public String starText;
    public String starImage;

    /**
     * The star the card is about: name and picture.
     */
    public static class StarInfo {
        public String name;
        public String avatar;
    }
}
