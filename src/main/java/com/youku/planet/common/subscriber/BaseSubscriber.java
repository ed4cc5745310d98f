package com.youku.planet.common.subscriber;

/**
 * A subscriber that needs no completion step; subclasses take the items and the error.
 */
public abstract class BaseSubscriber extends com.youku.planet.postpublish.publish.base.BaseSubscriber {
}
