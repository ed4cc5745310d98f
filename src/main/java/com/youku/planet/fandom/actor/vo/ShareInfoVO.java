/*
 * Holds a share's link, picture URL and title as plain public fields.
 */
package com.youku.planet.fandom.actor.vo;

/**
 * What a share shows: link, picture, title.
 */
public class ShareInfoVO {
    public String url;
    public String picUrl;
    public String title;
}
