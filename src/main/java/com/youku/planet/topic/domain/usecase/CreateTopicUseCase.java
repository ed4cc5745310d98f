/*
 * Chains a cover upload and topic creation. create picks a source for the cover URL, then flatMaps
 * that URL into TopicDataApi.createTopic. Creation therefore begins only after the cover
 * observable emits, and an upload error ends the chain without creating a topic.
 */
package com.youku.planet.topic.domain.usecase;

import android.text.TextUtils;

import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;
import com.youku.planet.topic.data.source.TopicDataApi;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * Creates a topic; a cover that is a local file is uploaded first and its URL sent.
 */
public class CreateTopicUseCase {
    private final TopicDataApi mApi;
    private final UploadRepositoryImpl mUploadRepository;

    public CreateTopicUseCase(TopicDataApi api, UploadRepositoryImpl uploadRepository) {
        mApi = api;
        mUploadRepository = uploadRepository;
    }

    /**
     * Answers the new topic's id.
     */
    public Observable<Long> create(final long fandomId, final String name, final String description, String image) {
        // A null or empty image, or any string starting with "http", passes through unchanged.
        // Anything else is treated as a local path and uploaded: "/sdcard/a.jpg" is uploaded under
        // the name "a.jpg", and the URL it emits becomes the cover.
        Observable<String> cover = TextUtils.isEmpty(image) || image.startsWith("http")
                ? Observable.just(image)
                : mUploadRepository.uploadImage(image, new File(image).getName());
        return cover.flatMap(new Func1<String, Observable<Long>>() {
            @Override
            public Observable<Long> call(String coverUrl) {
                return mApi.createTopic(fandomId, name, description, coverUrl);
            }
        });
    }
}
