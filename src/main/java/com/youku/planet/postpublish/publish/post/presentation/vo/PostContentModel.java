/*
 * A serializable holder for the parts of one post body. Only getPicUrls computes anything; the
 * other getters return the stored value, which may be null.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic.PostPicModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The body of a post, reply or comment: text, pictures, videos, audio clips and a vote.
 */
public class PostContentModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mContent;
    private List<PostPicModel> mPics;
    private List<PostVideoModel> mVideos;
    private List<PostAudioModel> mAudioUrls;
    private MixedPostVote mPostVoteModel;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public List<PostPicModel> getPics() {
        return mPics;
    }

    public void setPics(List<PostPicModel> pics) {
        mPics = pics;
    }

    /**
     * The addresses of the pictures, in order; empty when there are none.
     */
    public List<String> getPicUrls() {
        // A new list on every call, so callers may change it without touching mPics.
        List<String> urls = new ArrayList<>();
        // Null pictures yield an empty list rather than null; each element must be non-null, as it
        // is read without a check.
        if (mPics != null) {
            for (PostPicModel pic : mPics) {
                urls.add(pic.getPicUrl());
            }
        }
        return urls;
    }

    public List<PostVideoModel> getVideos() {
        return mVideos;
    }

    public void setVideos(List<PostVideoModel> videos) {
        mVideos = videos;
    }

    /**
     * Returns audio models, each with its own address and length.
     */
    public List<PostAudioModel> getAudioUrls() {
        return mAudioUrls;
    }

    public void setAudioUrls(List<PostAudioModel> audioUrls) {
        mAudioUrls = audioUrls;
    }

    public MixedPostVote getPostVoteModel() {
        return mPostVoteModel;
    }

    public void setPostVoteModel(MixedPostVote postVoteModel) {
        mPostVoteModel = postVoteModel;
    }
}
