/*
 * Saves an edited post in two steps. PostMixManager.uploadMedia processes the post's picture,
 * video and audio lists, and once its list of results arrives, the same data object is sent to
 * PostRepository.reeditPost. The upload results themselves are not passed on.
 */
package com.youku.planet.postpublish.publish.post.domain.publish.usecase;

import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.domain.repository.PostRepository;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixManager;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Saves a published post edited again: media added while editing is uploaded first.
 */
public class ReeditPostUseCase {
    private final PostRepository mPostRepository;

    public ReeditPostUseCase(PostRepository postRepository) {
        mPostRepository = postRepository;
    }

    public Observable<Boolean> reedit(final MixedPostReeditDO data) {
        // concatMap starts the save only after the upload step emits. An upload error ends the
        // chain without saving, and if uploadMedia completes without emitting, no save happens.
        return PostMixManager.uploadMedia(data.getPostPicDOs(), data.getPostVideoDOs(), data.getPostAudioDOs())
                .concatMap(new Func1<List<Object>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Object> uploaded) {
                        return mPostRepository.reeditPost(data);
                    }
                });
    }
}
