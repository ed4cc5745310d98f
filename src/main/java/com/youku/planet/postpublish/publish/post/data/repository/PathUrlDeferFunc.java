/*
 * Builds, at subscription time, the Observable for uploading one image whose result pairs the
 * local path with the remote URL. When StringUtils.isNotBlank accepts the path, it returns an
 * upload backed by PathUrlOnSubscribe. Otherwise it emits a single null instead of an
 * ImagePathUrl, so subscribers must allow a null item.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import com.youku.planet.postpublish.publish.post.domain.publish.entity.ImagePathUrl;
import com.youku.utils.StringUtils;

import rx.Observable;
import rx.functions.Func0;

final class PathUrlDeferFunc implements Func0<Observable<ImagePathUrl>> {

    private String path;
    private String extra;
    private String userId;
    private String token;

    private UploadRepositoryImpl owner;

    PathUrlDeferFunc(UploadRepositoryImpl outer, String path, String name, String userId,
                     String token) {
        this.owner = outer;
        this.path = path;
        this.extra = name;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public final Observable<ImagePathUrl> call() {
        if (StringUtils.isNotBlank(path)) {
            return Observable.create(new PathUrlOnSubscribe(owner, path, extra, userId, token));
        }
        return Observable.just(null);

    }
}
