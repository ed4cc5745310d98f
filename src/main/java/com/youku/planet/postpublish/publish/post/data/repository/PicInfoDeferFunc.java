/*
 * Creates, at subscription time, the upload pipeline for one post picture. The raw image upload
 * emits a URL, null URLs are filtered out, and PicInfoMapper turns each remaining URL into a
 * PostPicDO using this object's path.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.utils.StringUtils;

import rx.Observable;
import rx.functions.Func0;

final class PicInfoDeferFunc implements Func0<Observable<PostPicDO>> {

    final String path;

    private String extra;
    private String userId;
    private String token;

    private UploadRepositoryImpl owner;

    PicInfoDeferFunc(UploadRepositoryImpl outer, String path, String name, String userId, String token) {
        this.owner = outer;
        this.path = path;
        this.extra = name;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public final Observable<PostPicDO> call() {
        if (StringUtils.isNotBlank(path)) {
            return Observable
                    .create(new ImageUploadOnSubscribe(owner, path, extra, userId, token))
                    .filter(new NonNullFilter(this))
                    .map(new PicInfoMapper(this));
        }
        // The filter and mapper apply only to the upload branch, so a path that
        // StringUtils.isNotBlank rejects emits a null PostPicDO directly.
        return Observable.just(null);
    }
}
