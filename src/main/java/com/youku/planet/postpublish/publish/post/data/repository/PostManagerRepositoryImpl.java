/*
 * Keeps one shared repository object and asks the server for the reply id found at a given floor
 * of a post, returning that lookup as an RxJava Observable that this class never subscribes to.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import com.youku.planet.api.community.data.PostReplyFloorRO;
import com.youku.planet.api.community.definition.postreplyservice.GetReplyIdByFloorApi;
import com.youku.planet.postpublish.publish.post.domain.repository.IPostManagerRepository;

import rx.Observable;

/**
 * 仓储实现类
 * 实现IPostManagerRepository
 */

public final class PostManagerRepositoryImpl implements IPostManagerRepository {
    /**
     * Declared volatile so that the unlocked first check in getInstance never sees a half-built
     * object published by another thread.
     */
    private static volatile PostManagerRepositoryImpl instance = null;
    private static final Object[] instanceLock = new Object[0];
    private PostManagerRepositoryImpl() {
    }
    public static PostManagerRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new PostManagerRepositoryImpl();
                }
            }
        }
        return instance;
    }
    @Override
    public Observable<Long> getReplyId(long postId, int floor) {
        PostReplyFloorRO postReplyFloorRO = new PostReplyFloorRO();
        postReplyFloorRO.mPostId = postId;
        postReplyFloorRO.mFloor = floor;
        return new GetReplyIdByFloorApi(postReplyFloorRO)
                .toObservable();

    }
}
