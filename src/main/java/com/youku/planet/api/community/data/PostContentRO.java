/*
 * Mirrors PostContentPO field for field, so received content can be copied into a new request.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * The body of a new reply or comment.
 */
public class PostContentRO {
    public String mContent;
    public List<PostPicPO> mPics;
    public List<PostVideoPO> mVideos;
    public List<PostAudioPO> mAudios;
}
