/*
 * The use case behind the publish page. getDrafts loads a saved editor draft from a JSON file.
 * createPost publishes a vote post: it uploads the option images one after another, collects their
 * URLs, swaps them into the request and then calls the post repository. Both methods return
 * Observables that do nothing until someone subscribes, so no file is read and no image is
 * uploaded before then.
 */
package com.youku.planet.postpublish.publish.post.domain.publish.usecase;

import com.alibaba.fastjson.JSON;
import com.youku.planet.api.community.data.PostCreateRetPO;
import com.youku.planet.postpublish.publish.common.FansConstant;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDraftsDo;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.PostPublishRequest;
import com.youku.planet.postpublish.publish.post.domain.repository.PostRepository;
import com.youku.planet.postpublish.publish.post.domain.repository.UploadRepository;
import com.youku.utils.FileUtils;
import com.youku.utils.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Publishes a vote post after uploading its option images, and reads a saved draft.
 */
public class PublishPostUseCase {
    private final PostRepository mPostRepository;
    private final UploadRepository mUploadRepository;

    public PublishPostUseCase(PostRepository postRepository, UploadRepository uploadRepository) {
        mPostRepository = postRepository;
        mUploadRepository = uploadRepository;
    }

    /**
     * The draft in the given file, or in the editor's draft file when the path is blank.
     */
    public Observable<MixedPostDraftsDo> getDrafts(final String path) {
        return Observable.fromCallable(new Callable<MixedPostDraftsDo>() {
            @Override
            public MixedPostDraftsDo call() {
                // A blank path, whether null, empty or whitespace, falls back to the editor's
                // default draft file.
                String file = StringUtils.isBlank(path) ? FansConstant.MIX_POST_DATA_FILE_PATH : path;
                // fromCallable passes any exception from reading or parsing to the subscriber as
                // onError.
                return JSON.parseObject(FileUtils.readFile(file), MixedPostDraftsDo.class);
            }
        });
    }

    public Observable<PostCreateRetPO> createPost(final PostPublishRequest request) {
        // concatMap uploads one image at a time and keeps the list order, so URL i belongs to
        // option i. With no images, toList still emits an empty list and the post is still
        // created.
        return Observable.from(request.getImagePathList())
                .concatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String path) {
                        // Every option image is uploaded under the name "vote". If any upload
                        // fails, the chain ends in an error and no post is created.
                        return mUploadRepository.uploadImage(path, "vote");
                    }
                })
                .toList()
                .concatMap(new Func1<List<String>, Observable<PostCreateRetPO>>() {
                    @Override
                    public Observable<PostCreateRetPO> call(List<String> urls) {
                        // Overwrites the caller's list of paths with the URLs, which changes the
                        // request object in place.
                        request.setImagePathList(urls);
                        return mPostRepository.createVotePost(request);
                    }
                });
    }
}
