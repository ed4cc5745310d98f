/*
 * Follows several fandoms by id in a single call and emits a Boolean result.
 */
package com.youku.planet.postpublish.publish.post.domain.repository;

import java.util.List;

import rx.Observable;

public interface IFandomRepository {
    Observable<Boolean> followFandom(List<Long> fandomIds);
}
