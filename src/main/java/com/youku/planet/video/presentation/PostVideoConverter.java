/*
 * Walks each post's mixed contents once. The first video becomes the item's video and cover, the
 * first text becomes its summary, and the post is kept only if a video was found. The rest of the
 * item comes from the post's own fields, counts, viewer, user and user detail, plus the page's scm
 * and the given fandom id.
 */
package com.youku.planet.video.presentation;

import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.PostMixedContentPO;
import com.youku.planet.api.community.data.PostPO;
import com.youku.planet.common.vo.UserHomeVO;
import com.youku.planet.video.presentation.model.VideoFeedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a page of video posts into video feed items.
 */
public final class PostVideoConverter {
    private static final int CONTENT_TEXT = 1;
    private static final int CONTENT_VIDEO = 4;
    private static final int CONTENT_VIDEO_ALT = 6;

    private PostVideoConverter() {
    }

    /** One item per post that holds a video; the others are left out. */
    public static List<VideoFeedItem> toVideoFeedItems(PostListPO page, long fandomId) {
        List<VideoFeedItem> items = new ArrayList<>();
        for (PostPO post : page.mPosts) {
            VideoFeedItem item = new VideoFeedItem();
            // A post with no content list is treated as empty, and so it is dropped.
            for (PostMixedContentPO content : post.mMixedContents != null ? post.mMixedContents : new ArrayList<PostMixedContentPO>()) {
                // Both video types count, and only the first one wins: for contents text "a",
                // video X, video Y, the item gets X's url and cover and the summary "a".
                if ((content.mType == CONTENT_VIDEO || content.mType == CONTENT_VIDEO_ALT) && item.videoUrl == null) {
                    item.videoUrl = content.mContent;
                    item.coverUrl = content.mVideoPicUrl;
                } else if (content.mType == CONTENT_TEXT && item.summary == null) {
                    item.summary = content.mContent;
                }
            }
            if (item.videoUrl == null) {
                continue;
            }
            item.postId = post.mPostId;
            item.fandomId = fandomId;
            item.title = post.mTitle;
            item.content = item.summary;
            item.type = post.mType;
            item.isTop = post.mIsStick;
            item.createTime = post.mGmtCreate;
            item.scm = page.mScm;
            // Without counts, the like and comment counts keep their defaults; a missing viewer
            // means not liked.
            if (post.mCount != null) {
                item.likeCount = post.mCount.mLikeCount;
                item.commentCount = post.mCount.mReplyCount;
            }
            item.liked = post.mViewer != null && post.mViewer.mIsLike;
            item.userHome = new UserHomeVO();
            if (post.mUser != null) {
                item.userId = post.mUser.mUserId;
                item.userHome.mUserId = post.mUser.mUserId;
                item.userHome.mFandomId = fandomId;
                item.userHome.mIdentity = post.mUser.mFansIdentity;
            }
            if (post.mUserDetail != null) {
                item.nickname = post.mUserDetail.mNickName;
                item.avatarUrl = post.mUserDetail.mHeadPicUrl;
            }
            items.add(item);
        }
        return items;
    }
}
