/*
 * Implements the upload repository as a lazily created singleton that sends images, voice files
 * and videos to the upload service and exposes each result as an Observable. Image uploads come in
 * three shapes: a plain URL through ImageUploadOnSubscribe, an ImagePathUrl pairing path and URL
 * through PathUrlDeferFunc, and a PostPicDO with pixel size through PicInfoDeferFunc. Videos go
 * through VideoUploadDeferFunc. User id and token are read from UserSession when a method is
 * called, while the upload itself starts only on subscription, inside Observable.defer.
 * Single-file methods subscribe and observe on the io scheduler, and list methods fan out with
 * flatMap.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.youku.planet.postpublish.publish.post.data.error.UploadFailedException;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.ImagePathUrl;
import com.youku.planet.postpublish.publish.post.domain.repository.UploadRepository;
import com.youku.planet.usersystem.UserSession;
import com.youku.utils.StringUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class UploadRepositoryImpl implements UploadRepository {

    private static UploadRepositoryImpl instance;

    private static final Object[] LOCK = new Object[0];

    private UploadRepositoryImpl() {
    }

    public static UploadRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UploadRepositoryImpl();
                }
            }
        }
        return instance;
    }

    /**
     * quoteReply("abc", true) gives "<<abc>>的回复", while hasReply false returns the text unchanged.
     */
    public static String quoteReply(String text, boolean hasReply) {
        if (hasReply) {
            return "<<" + text + ">>的回复";
        }
        return text;
    }

    /**
     * Temporary files are uploaded under the fixed name "tmp". A Throwable from reading the
     * session or building the chain is returned as an error Observable instead of being thrown.
     */
    private Observable<String> uploadTempFile(@NonNull final String file) {
        try {
            return uploadImageDeferred(file, "tmp", UserSession.getUserId(), UserSession.getToken());
        } catch (Throwable e) {
            e.printStackTrace();
            return Observable.error(new UploadFailedException(e));
        }
    }

    /**
     * The blank check runs at subscription, so a path that StringUtils.isNotBlank rejects emits a
     * single null instead of starting an upload.
     */
    private Observable<String> uploadImageDeferred(final String file, final String picName, final String userId,
                                                   final String token) {

        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public final Observable<String> call() {
                if (StringUtils.isNotBlank(file)) {
                    return Observable.create(
                            new ImageUploadOnSubscribe(UploadRepositoryImpl.this, file, picName, userId, token));
                }
                return Observable.just(null);
            }
        });
    }

    @Override
    public final Observable<ImagePathUrl> uploadImageList(@NonNull List<String> imageList,
                                                          @NonNull final String fileName) {

        // flatMap subscribes to every per-image upload at once, and since each runs on the io
        // scheduler, the results can arrive in any order. An empty list completes without items.
        return Observable.from(imageList)
                .flatMap(new Func1<String, Observable<ImagePathUrl>>() {
                    @Override
                    public Observable<ImagePathUrl> call(String imagePath) {
                        return uploadImageToPathUrlObj(imagePath, fileName);
                    }
                });
    }

    @Override
    public final Observable<PostPicDO> uploadPostPics(@NonNull List<String> picList, String picName) {

        // Uses the same fan-out for post pictures, so results arrive in completion order. A path
        // treated as blank contributes a null item.
        return Observable.from(picList)
                .flatMap(new Func1<String, Observable<PostPicDO>>() {
                    @Override
                    public Observable<PostPicDO> call(String path) {
                        return uploadImageToPostPic(path, picName);
                    }
                });
    }

    public final Observable<PostPicDO> uploadImageToPostPic(@NonNull final String file, @NonNull final String picName) {

        try {
            return Observable.defer(
                    new PicInfoDeferFunc(this, file, picName, UserSession.getUserId(), UserSession.getToken()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        } catch (Throwable e) {
            e.printStackTrace();
            return Observable.error(new UploadFailedException(e));
        }
    }

    @Override
    public final Observable<ImagePathUrl> uploadImageToPathUrlObj(@NonNull final String path, @NonNull final String name) {

        // An empty path short-circuits to an ImagePathUrl of two empty strings. A non-empty path
        // that StringUtils.isNotBlank rejects instead emits null from PathUrlDeferFunc.
        if (TextUtils.isEmpty(path)) {
            return Observable.just(new ImagePathUrl("", ""));
        }

        try {
            return Observable.defer(
                    new PathUrlDeferFunc(this, path, name, UserSession.getUserId(), UserSession.getToken()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        } catch (Throwable e) {
            e.printStackTrace();
            return Observable.error(new UploadFailedException(e));
        }
    }

    @Override
    public final Observable<String> uploadImage(@NonNull String file, @NonNull final String picName) {
        // An empty path gives "" at once. A non-empty path that StringUtils.isNotBlank rejects
        // reaches uploadImageDeferred and emits null, so callers may see either value for "no
        // image".
        if (TextUtils.isEmpty(file)) {
            return Observable.just("");
        }
        try {
            return uploadImageDeferred(file, picName, UserSession.getUserId(), UserSession.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        } catch (Throwable e) {
            e.printStackTrace();
            return Observable.error(new UploadFailedException(e));
        }
    }

    @Override
    public final Observable<String> uploadVideo(@NonNull final String videoPath, final String videoName) {
        if (TextUtils.isEmpty(videoPath)) {
            return Observable.just("");
        }
        try {
            // No user id or token is sent for videos. The service receives the path, the name and
            // a fixed app name string, and the emitted String is the result's id.
            return Observable.defer(new VideoUploadDeferFunc(this, videoPath, videoName, "示例应用"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        } catch (Throwable e) {
            e.printStackTrace();
            return Observable.error(new UploadFailedException(e));
        }
    }

    @Override
    public final Observable<String> uploadVoice(@NonNull final String file) {
        // There is no empty-path shortcut here, so a path that StringUtils.isNotBlank rejects
        // emits null rather than "".
        return uploadTempFile(file).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

}
