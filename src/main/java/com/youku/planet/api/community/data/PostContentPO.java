/*
 * Holds a reply or comment body as text plus three media lists; PostContentRO has the same fields
 * for sending.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * The body of a reply or comment: text, pictures, videos and audio.
 */
public class PostContentPO {
    public String mContent;
    public List<PostPicPO> mPics;
    public List<PostVideoPO> mVideos;
    public List<PostAudioPO> mAudios;
}
