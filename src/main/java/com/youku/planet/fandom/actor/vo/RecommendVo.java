/*
 * Holds one periphery item: id, title, picture URL and target URL; IPPeripheryPresenter fills it.
 */
package com.youku.planet.fandom.actor.vo;

/**
 * A periphery item of a show fandom.
 */
public class RecommendVo {
    public long id;
    public String title;
    public String pic;
    public String url;
}
