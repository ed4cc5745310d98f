package com.youku.planet.api.community.data;

/**
 * One act of a star on a post, in the shape of a StarActivityPO.
 */
public class PostActivityPO extends StarActivityPO {
}
