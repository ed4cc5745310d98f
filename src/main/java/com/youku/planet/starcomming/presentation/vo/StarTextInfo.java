/*
 * Holds one text-and-video entry; content defaults to an empty string.
 */
package com.youku.planet.starcomming.presentation.vo;

/**
 * 图文条目
 */
public final class StarTextInfo {

    public String videoTitle;

    public String videoId;

    public String playUrl;

    public String content = "";

}
