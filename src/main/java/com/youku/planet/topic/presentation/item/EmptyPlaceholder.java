package com.youku.planet.topic.presentation.item;

/**
 * The row an empty hot list shows above its header.
 */
public class EmptyPlaceholder {
}
