package com.youku.planet.common.rx;

import com.youku.planet.postpublish.publish.base.BaseSubscriber;

/**
 * A Subscriber whose callbacks do nothing unless overridden.
 */
public class PlanetSubscriber<T> extends BaseSubscriber<T> {
}
