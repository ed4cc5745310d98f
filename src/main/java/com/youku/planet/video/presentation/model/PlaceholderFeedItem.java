package com.youku.planet.video.presentation.model;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * 占位item
 */

public class PlaceholderFeedItem extends AdapterItem {
}
