/*
 * A single-method repository that maps a post id and a floor number to a reply id, delivered
 * through an Observable.
 */
package com.youku.planet.postpublish.publish.post.domain.repository;

import rx.Observable;

/**
 * Finds the reply that stands at a floor of a post.
 */
public interface IPostManagerRepository {
    Observable<Long> getReplyId(long postId, int floor);
}
