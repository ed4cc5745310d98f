package com.youku.planet.postcard.utils;

import com.youku.planet.postpublish.publish.base.BaseSubscriber;

/**
 * A subscriber for an API call whose answer the caller does not need; it takes only the error.
 */
public abstract class ApiSubscriber<T> extends BaseSubscriber<T> {
}
