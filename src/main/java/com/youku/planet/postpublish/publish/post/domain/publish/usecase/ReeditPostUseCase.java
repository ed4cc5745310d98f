package com.youku.planet.postpublish.publish.post.domain.publish.usecase;

import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.domain.repository.PostRepository;

import rx.Observable;

/**
 * Saves a published post edited again.
 */
public class ReeditPostUseCase {
    private final PostRepository mPostRepository;

    public ReeditPostUseCase(PostRepository postRepository) {
        mPostRepository = postRepository;
    }

    public Observable<Boolean> reedit(MixedPostReeditDO data) {
        return mPostRepository.reeditPost(data);
    }
}
