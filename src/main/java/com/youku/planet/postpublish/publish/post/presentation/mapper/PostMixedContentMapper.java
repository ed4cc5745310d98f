/*
 * Flattens a list of mixed-content blocks into one PostContentModel. Text blocks (type 1) are
 * concatenated in order into the content string, blocks of type 2 or 5 become pictures, and blocks
 * of type 4 or 6 become videos. The list is walked once for each of these three outputs, and
 * blocks of any other type are skipped. A null list returns an empty model with no content set.
 */
package com.youku.planet.postpublish.publish.post.presentation.mapper;

import com.youku.planet.api.community.data.PostMixedContentPO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic.PostPicModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostContentModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostVideoModel;

import java.util.ArrayList;
import java.util.List;

public final class PostMixedContentMapper {

    public static PostContentModel convertMixedContent(List<PostMixedContentPO> postMixeds) {
        PostContentModel postContentModel = new PostContentModel();

        if (postMixeds == null) {
            return postContentModel;
        }

        // text类型需要拼接
        StringBuilder contentStr = new StringBuilder();
        if (postMixeds != null) {
            for (PostMixedContentPO postMixed : postMixeds) {
                if (postMixed.mType == 1) {
                    contentStr.append(postMixed.mContent);
                }
            }
        }

        postContentModel.setContent(contentStr.toString());
        postContentModel.setPics(convertPics(postMixeds));
        postContentModel.setVideos(convertVideos(postMixeds));

        return postContentModel;
    }

    private static List<PostPicModel> convertPics(List<PostMixedContentPO> postMixeds) {
        List<PostPicModel> postPicModels = new ArrayList();
        if (postMixeds == null) {
            return postPicModels;
        }

        for (PostMixedContentPO postPic : postMixeds) {

            // Only types 2 and 5 go on to the picture step; for example, blocks of types [1, 2, 4,
            // 5] yield two pictures in source order.
            if (postPic.mType != 2
                    && postPic.mType != 5) {
                continue;
            }

            PostPicModel postPicModel = new PostPicModel();
            if (postPic != null) {
                postPicModel.setHeight(postPic.mLength);
                postPicModel.setWidth(postPic.mWidth);
                // For mixed blocks the picture URL is read from mContent.
                postPicModel.setPicUrl(postPic.mContent);

                // Source type 2 is stored as picture type 0 and source type 5 as picture type 1.
                if (postPic.mType == 2) {
                    postPicModel.setType(0);
                } else if (postPic.mType == 5) {
                    postPicModel.setType(1);
                }
            }
            postPicModels.add(postPicModel);
        }
        return postPicModels;
    }

    private static List<PostVideoModel> convertVideos(List<PostMixedContentPO> postMixeds) {
        List<PostVideoModel> postVideoModels = new ArrayList<>();

        if (postMixeds != null) {
            for (PostMixedContentPO postVideo : postMixeds) {
                // Only types 4 and 6 go on to the video step, and they keep their source order.
                if (postVideo.mType != 4
                        && postVideo.mType != 6) {
                    continue;
                }

                PostVideoModel postVideoModel = new PostVideoModel();
                if (postVideo != null) {
                    postVideoModel.setVideoPicUrl(postVideo.mVideoPicUrl);
                    // The video URL is read from mContent, and the source type is kept in mType so
                    // that callers can tell type 4 from type 6. Width and height come from mWidth
                    // and mLength.
                    postVideoModel.setVideoUrl(postVideo.mContent);
                    postVideoModel.duration = postVideo.mVideoLength;
                    postVideoModel.mType = postVideo.mType;
                    postVideoModel.mWidth = postVideo.mWidth;
                    postVideoModel.mHeight = postVideo.mLength;
                }
                postVideoModels.add(postVideoModel);
            }
        }
        return postVideoModels;
    }
}
