/*
 * Holds only an image address for the badge; nothing here checks it.
 */
package com.youku.planet.postcard.model.vo;

/**
 * The level badge of a publisher.
 */
public class PublisherLevelVO {
    public String url;
}
