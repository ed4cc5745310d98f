/*
 * Builds the video upload Observable at subscription time. When StringUtils.isNotBlank accepts the
 * path, it creates a VideoUploadOnSubscribe that reads this object's package-visible fields.
 * Otherwise it emits a single null.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import com.youku.utils.StringUtils;

import rx.Observable;
import rx.functions.Func0;

final class VideoUploadDeferFunc implements Func0<Observable<String>> {

    final String path;
    final String extra;
    final String appName;

    VideoUploadDeferFunc(UploadRepositoryImpl outer, String path, String extra, String appName) {
        this.path = path;
        this.extra = extra;
        this.appName = appName;
    }

    @Override
    public final Observable<String> call() {
        if (StringUtils.isNotBlank(path)) {
            return Observable.create(new VideoUploadOnSubscribe(this));
        }
        return Observable.just(null);
    }
}
