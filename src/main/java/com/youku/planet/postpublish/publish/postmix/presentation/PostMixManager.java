/*
 * Runs at most one mixed-post publish at a time. publish uploads the post's pending media through
 * uploadMedia, creates the post after every upload has finished, and reports to an
 * IPublishCallBack on the main thread. Two flags shared across calls track the upload and publish
 * phases, and reset clears both on success or error. uploadMedia is static and can be used on its
 * own; it writes each uploaded URL back into the domain object it was given.
 */
package com.youku.planet.postpublish.publish.postmix.presentation;

import com.youku.planet.api.community.data.PostCreateRetPO;
import com.youku.planet.postpublish.publish.common.FansConstant;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;
import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDO;
import com.youku.utils.FileUtils;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps the one mixed post that is being published: at most one uploads and publishes at a time.
 */
public final class PostMixManager {
    private static final PostMixManager INSTANCE = new PostMixManager();

    /**
     * True from the start of publish until all uploads have emitted and createMixedPost is about
     * to run.
     */
    private boolean mUploading;
    /**
     * True for the whole publish; only reset clears it.
     */
    private boolean mPublishing;
    /**
     * Wall-clock milliseconds of the last successful publish; stays 0 until one succeeds.
     */
    private long mLastPublishTime;

    private PostMixManager() {
    }

    public static PostMixManager getInstance() {
        return INSTANCE;
    }

    public boolean isPublishing() {
        return mPublishing;
    }

    public boolean isUploading() {
        return mUploading;
    }

    /**
     * When the last post was published, in ms.
     */
    public long getLastPublishTime() {
        return mLastPublishTime;
    }

    /**
     * Forgets the state of a finished post.
     */
    public void reset() {
        mUploading = false;
        mPublishing = false;
    }

    /**
     * Uploads the post's images (with their sizes), videos (with their covers) and audio clips,
     * then creates the post; the callback hears each stage. GIFs come with their URL and are sent
     * as they are. A second post waits until this one ends.
     */
    public void publish(final MixedPostDO post, final IPublishCallBack callBack) {
        // A call while either flag is set returns at once, and its callback gets nothing, not even
        // onPublishStart.
        if (mUploading || mPublishing) {
            return;
        }
        // Both flags are set before the callback runs, so a call to publish from inside
        // onPublishStart is refused.
        mUploading = true;
        mPublishing = true;
        // Runs on the caller's thread, before the upload chain is subscribed.
        callBack.onPublishStart();
        // concatMap starts createMixedPost only after toList in uploadMedia emits, which happens
        // once every upload has completed. An upload error skips creation and goes straight to
        // onError. The whole chain subscribes on the io scheduler and delivers to the Subscriber
        // on the main thread.
        uploadMedia(post.getPicDOs(), post.getVideoDOs(), post.getAudioDOs())
                .concatMap(new Func1<List<Object>, Observable<PostCreateRetPO>>() {
                    @Override
                    public Observable<PostCreateRetPO> call(List<Object> uploaded) {
                        // Runs on the io thread. From here isUploading reads false while
                        // isPublishing stays true until the create result or error arrives.
                        mUploading = false;
                        return PostRepositoryImpl.getInstance().createMixedPost(post);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PostCreateRetPO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears both flags before notifying, so the callback may start a new
                        // publish.
                        reset();
                        callBack.onPublishError(e);
                    }

                    @Override
                    public void onNext(PostCreateRetPO result) {
                        reset();
                        // Set only on success; an error leaves the previous time unchanged.
                        mLastPublishTime = System.currentTimeMillis();
                        // The file at PUBLISH_MIX_POST_DATA_FILE_PATH is deleted only after
                        // success; on error it is kept.
                        FileUtils.deleteFile(FansConstant.PUBLISH_MIX_POST_DATA_FILE_PATH);
                        callBack.onPublishSuccess(result.mPostId, false);
                    }
                });
    }

    /**
     * Uploads the pictures (with their sizes), videos (with their covers) and audio clips that have
     * no URL yet, in order, and sets each one's URL.
     */
    public static Observable<List<Object>> uploadMedia(List<PostPicDO> pics, List<PostVideoDO> videos, List<PostAudioDO> audios) {
        final UploadRepositoryImpl upload = UploadRepositoryImpl.getInstance();
        // Starting from an empty Observable means that with nothing to upload, toList emits an
        // empty list at once and creation goes ahead immediately.
        Observable<Object> uploads = Observable.empty();
        for (final PostPicDO pic : pics) {
            // Earlier successful uploads have already set their URL, so skipping items that have
            // one makes a retry after a failure upload only what is still missing.
            if (pic.getUrl() != null) {
                continue;
            }
            // Each upload is appended with concatWith, so uploads are subscribed one after another
            // in list order. map copies the uploaded URL, width and height back into the original
            // pic.
            uploads = uploads.concatWith(upload.uploadImageToPostPic(pic.getPath(), name(pic.getPath())).map(new Func1<PostPicDO, Object>() {
                @Override
                public Object call(PostPicDO uploaded) {
                    pic.setUrl(uploaded.getUrl());
                    pic.setWidth(uploaded.getWidth());
                    pic.setHeight(uploaded.getHeight());
                    return uploaded;
                }
            }));
        }
        for (final PostVideoDO video : videos) {
            if (video.getUrl() != null) {
                continue;
            }
            // A video adds two steps: the video file, then its cover image. The cover path is
            // replaced by the uploaded URL, so after success getVideoCover holds a URL. If the
            // video step fails, its URL stays null and a retry uploads both again.
            uploads = uploads.concatWith(upload.uploadVideo(video.getPath(), name(video.getPath())).map(new Func1<String, Object>() {
                @Override
                public Object call(String url) {
                    video.setUrl(url);
                    return url;
                }
            })).concatWith(upload.uploadImage(video.getVideoCover(), name(video.getVideoCover())).map(new Func1<String, Object>() {
                @Override
                public Object call(String url) {
                    video.setVideoCover(url);
                    return url;
                }
            }));
        }
        for (final PostAudioDO audio : audios) {
            if (audio.getUrl() != null) {
                continue;
            }
            // uploadVoice takes only the path; no file name is passed.
            uploads = uploads.concatWith(upload.uploadVoice(audio.getPath()).map(new Func1<String, Object>() {
                @Override
                public Object call(String url) {
                    audio.setUrl(url);
                    return url;
                }
            }));
        }
        // toList gathers every emitted result into one list and emits it once, after the last
        // upload completes. publish ignores the list's contents.
        return uploads.toList();
    }

    private static String name(String path) {
        // A null path gives an empty name instead of throwing. Otherwise the last path segment is
        // used, e.g. /sdcard/a/b.jpg gives b.jpg.
        return path == null ? "" : new File(path).getName();
    }

    /**
     * Only clears the flags. The subscription made in publish is not stored, so it is not
     * cancelled and can still call back afterwards.
     */
    public void release() {
        reset();
    }
}
