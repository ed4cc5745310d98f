/*
 * An Rx predicate that keeps only non-null URLs, so a missing upload URL is dropped before it
 * reaches the mapper instead of being turned into a picture.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import rx.functions.Func1;

final class NonNullFilter implements Func1<String, Boolean> {

    NonNullFilter(PicInfoDeferFunc picInfoDeferFunc) {

    }

    @Override
    public final Boolean call(String url) {
        return url != null;
    }
}
