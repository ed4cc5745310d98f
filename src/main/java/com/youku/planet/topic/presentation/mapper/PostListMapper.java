package com.youku.planet.topic.presentation.mapper;

import com.youku.planet.api.community.data.PostMixedContentPO;
import com.youku.planet.api.community.data.PostPO;
import com.youku.planet.api.model.data.ResponsePagingPO;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.postcard.model.PostCardImageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts of a topic into feed cards: title, first text, counts and the post's page.
 */
public final class PostListMapper {
    private PostListMapper() {
    }

    /**
     * @param paging the page the posts came in; each card's position counts from its start
     */
    public static List<PostCard> toPostList(List<PostPO> posts, ResponsePagingPO paging) {
        List<PostCard> cards = new ArrayList<>();
        int offset = paging == null ? 0 : Math.max(0, paging.mPage - 1) * paging.mPageSize;
        for (PostPO po : posts) {
            PostCardImageContent card = new PostCardImageContent();
            card.postId = po.mPostId;
            card.type = po.mType;
            card.title = po.mTitle;
            card.position = offset + cards.size();
            card.detailUrl = po.mDetailUrl;
            card.shareUrl = po.mSharedUrl;
            card.fandomId = po.mFandom == null ? 0 : po.mFandom.mId;
            card.publisherId = po.mUser == null ? 0 : po.mUser.mUserId;
            if (po.mCount != null) {
                card.commentCount = (int) po.mCount.mReplyCount;
                card.praiseInfo.likeCount = po.mCount.mLikeCount;
            }
            card.praiseInfo.liked = po.mViewer != null && po.mViewer.mIsLike;
            for (int i = 0; po.mMixedContents != null && i < po.mMixedContents.size() && card.content == null; i++) {
                PostMixedContentPO block = po.mMixedContents.get(i);
                card.content = block.mType == 1 ? block.mContent : null;
            }
            cards.add(card);
        }
        return cards;
    }
}
