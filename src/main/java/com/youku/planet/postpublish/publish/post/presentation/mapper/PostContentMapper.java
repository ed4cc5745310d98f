/*
 * Converts a PostContentPO into a PostContentModel by mapping its audio, video and picture lists
 * element by element and copying the text. Each list conversion returns an empty list for a null
 * source. A null element becomes a blank model instead of being dropped, so each output list has
 * the same length and order as its source. A null PO gives an empty model whose lists and text are
 * left unset.
 */
package com.youku.planet.postpublish.publish.post.presentation.mapper;

import com.youku.planet.api.community.data.PostAudioPO;
import com.youku.planet.api.community.data.PostContentPO;
import com.youku.planet.api.community.data.PostPicPO;
import com.youku.planet.api.community.data.PostVideoPO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic.PostPicModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostAudioModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostContentModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostVideoModel;

import java.util.ArrayList;
import java.util.List;

public final class PostContentMapper {
    public static PostContentModel convertContent(PostContentPO postContentPO) {
        PostContentModel postContentModel = new PostContentModel();
        // With a null PO none of the setters below run, so the lists stay at the model's defaults
        // rather than empty lists.
        if (postContentPO == null) {
            return postContentModel;
        }

        List<PostAudioPO> audios = postContentPO.mAudios;
        List<PostAudioModel> audioModels = new ArrayList<>();
        if (audios != null) {
            for (PostAudioPO audio : audios) {
                PostAudioModel postAudioModel = new PostAudioModel();
                // A null audio entry still adds an empty PostAudioModel, which keeps positions
                // aligned with mAudios; for example [a, null, b] yields three models.
                if (audio != null) {
                    postAudioModel.setAudioLength(audio.mAudioLength);
                    postAudioModel.setAudioUrl(audio.mAudioUrl);
                }
                audioModels.add(postAudioModel);
            }
        }

        // The audio list is set even when mAudios is null, in which case it is empty.
        postContentModel.setAudioUrls(audioModels);
        postContentModel.setVideos(convertVideos(postContentPO.mVideos));
        postContentModel.setPics(convertPics(postContentPO.mPics));
        postContentModel.setContent(postContentPO.mContent);

        return postContentModel;
    }

    private static List<PostPicModel> convertPics(List<PostPicPO> postPicPOs) {
        List<PostPicModel> postPicModels = new ArrayList();
        if (postPicPOs != null) {
            for (PostPicPO postPicPO : postPicPOs) {
                PostPicModel postPicModel = new PostPicModel();
                if (postPicPO != null) {
                    // Picture height is taken from the PO's mLength field, and width is taken from
                    // mWidth.
                    postPicModel.setHeight(postPicPO.mLength);
                    postPicModel.setWidth(postPicPO.mWidth);
                    postPicModel.setPicUrl(postPicPO.mPicUrl);
                    postPicModel.setType(postPicPO.mType);
                }
                postPicModels.add(postPicModel);
            }
        }
        return postPicModels;
    }

    private static List<PostVideoModel> convertVideos(List<PostVideoPO> postVideoPOs) {
        List<PostVideoModel> postVideoModels = new ArrayList<>();

        if (postVideoPOs != null) {
            for (PostVideoPO postVideo : postVideoPOs) {
                PostVideoModel postVideoModel = new PostVideoModel();
                if (postVideo != null) {
                    postVideoModel.setVideoPicUrl(postVideo.mVideoPicUrl);
                    postVideoModel.setVideoUrl(postVideo.mVideoUrl);
                    // Duration goes straight into the public duration field from mVideoLength,
                    // while the URLs are set through setters.
                    postVideoModel.duration = postVideo.mVideoLength;
                }
                postVideoModels.add(postVideoModel);
            }
        }

        return postVideoModels;
    }
}
