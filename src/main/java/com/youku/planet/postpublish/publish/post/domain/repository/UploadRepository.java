/*
 * Upload operations for images, videos and voice files, each returning an Observable. The variants
 * differ in what they emit: a bare URL string, an ImagePathUrl pairing a path with its URL, or a
 * PostPicDO.
 */
package com.youku.planet.postpublish.publish.post.domain.repository;

import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.ImagePathUrl;

import java.util.List;

import rx.Observable;

/**
 * Uploads a post's media through the upload service.
 */
public interface UploadRepository {
    Observable<ImagePathUrl> uploadImageList(List<String> imageList, String fileName);

    Observable<PostPicDO> uploadPostPics(List<String> picList, String picName);

    Observable<ImagePathUrl> uploadImageToPathUrlObj(String path, String name);

    Observable<String> uploadImage(String file, String picName);

    Observable<String> uploadVideo(String videoPath, String videoName);

    Observable<String> uploadVoice(String file);
}
