/*
 * Wraps comment requests of the fan club pages as Observables; deleteComment is static, so callers
 * need not go through getInstance.
 */
package com.youku.planet.postpublish.publish.club;

import com.youku.planet.api.community.definition.commentservice.DeleteCommentApi;

import rx.Observable;

/**
 * Comments of the fan club pages.
 */
public final class ClubRepository {
    private static final ClubRepository INSTANCE = new ClubRepository();

    public static ClubRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes a comment; emits its id.
     */
    public static Observable<Long> deleteComment(long commentId) {
        return new DeleteCommentApi(commentId).toObservable();
    }
}
