/*
 * Holds the found GIFs only as URL strings.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * GIFs found for a search.
 */
public class GifListPO {
    public List<String> mUrls;
}
