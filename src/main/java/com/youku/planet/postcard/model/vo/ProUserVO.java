/*
 * Holds only an image address; nothing here checks it.
 */
package com.youku.planet.postcard.model.vo;

/**
 * The professional badge of a publisher.
 */
public class ProUserVO {
    public String url;
}
