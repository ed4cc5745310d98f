/*
 * Holds a star's name, avatar and link URL.
 */
package com.youku.planet.starcomming.presentation.vo;

/**
 * 明星头像信息
 */
public final class StarLinkInfo {
    public String name;

    public String avatar;

    public String url;

}
