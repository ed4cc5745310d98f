/*
 * Plain mutable holder with no defaults, so every string field stays null until it is filled in.
 */
package com.youku.planet.postcard.model.vo;

/**
 * The video of a post card: its address (or the alternative player's), cover and length.
 */
public class VideoInfo {
    public String videoUrl;
    public String altVideoUrl;
    public String picUrl;
    public long length;
}
