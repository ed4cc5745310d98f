/*
 * Converts server posts into PostCard objects for feeds. toPostList picks a card subtype for each
 * post, then fills the fields both subtypes share. toImageCard and toVoteCard fill the
 * subtype-specific fields and share firstText for the body. Blocks in mMixedContents are told
 * apart by mType: type 1 supplies text and type 2 an image URL.
 */
package com.youku.planet.topic.presentation.mapper;

import com.youku.planet.api.community.data.PostMixedContentPO;
import com.youku.planet.api.community.data.PostPO;
import com.youku.planet.api.community.data.PostVotePO;
import com.youku.planet.api.community.data.PostVoteVOVoteOptionVO;
import com.youku.planet.api.model.data.ResponsePagingPO;
import com.youku.planet.common.util.SpmBuilder;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.postcard.model.PostCardImageContent;
import com.youku.planet.postcard.model.PostCardVoteContent;
import com.youku.planet.postcard.model.PostCardVoteOption;
import com.youku.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts into feed cards: a vote post into a vote card, the others into a card of their title,
 * first text and pictures; each with its publisher, time, reads, counts and the post's page.
 */
public final class PostListMapper {
    private PostListMapper() {
    }

    /**
     * @param paging the page the posts came in; each card's position counts from its start
     */
    public static List<PostCard> toPostList(List<PostPO> posts, ResponsePagingPO paging) {
        List<PostCard> cards = new ArrayList<>();
        // The position offset of the page's first card. Page 3 with page size 20 gives 40, so the
        // first card's position is 40. Pages 0 and 1 both give 0 through max, and null paging, as
        // used for pinned posts, also starts at 0.
        int offset = paging == null ? 0 : Math.max(0, paging.mPage - 1) * paging.mPageSize;
        // posts must be non-null. An empty list returns an empty list.
        for (PostPO po : posts) {
            PostCard card = po.mVote != null ? toVoteCard(po) : toImageCard(po);
            card.postId = po.mPostId;
            // cards.size() before the add equals this post's index within the call.
            card.position = offset + cards.size();
            card.detailUrl = po.mDetailUrl;
            card.shareUrl = po.mSharedUrl;
            card.fandomId = po.mFandom == null ? 0 : po.mFandom.mId;
            card.publishTime = TimeUtils.formatRelativeTime(po.mGmtCreate / 1000);
            // Without mUser, publisherId and user keep the card's defaults, and likewise the name
            // and avatar without mUserDetail.
            if (po.mUser != null) {
                card.publisherId = po.mUser.mUserId;
                card.user = SpmBuilder.build(po.mUser.mFansIdentity, po.mUser.mMemberRoleVO, po.mUser.mFandomId, po.mUser.mUserId);
            }
            if (po.mUserDetail != null) {
                card.publisherName = po.mUserDetail.mNickName;
                card.publisherAvatar = po.mUserDetail.mHeadPicUrl;
            }
            if (po.mCount != null) {
                // The reply count is narrowed to int, while the like and view counts are copied as
                // they are.
                card.commentCount = (int) po.mCount.mReplyCount;
                card.praiseInfo.likeCount = po.mCount.mLikeCount;
                card.viewCount = po.mCount.mViewCount;
            }
            // liked is false when there is no viewer data.
            card.praiseInfo.liked = po.mViewer != null && po.mViewer.mIsLike;
            cards.add(card);
        }
        return cards;
    }

    private static PostCardImageContent toImageCard(PostPO po) {
        PostCardImageContent card = new PostCardImageContent();
        card.title = po.mTitle;
        card.content = firstText(po);
        for (int i = 0; po.mMixedContents != null && i < po.mMixedContents.size(); i++) {
            // Only type 2 blocks become images, in their order within the post.
            if (po.mMixedContents.get(i).mType == 2) {
                PostCardImageContent.Image image = new PostCardImageContent.Image();
                image.imageUrl = po.mMixedContents.get(i).mContent;
                card.images.add(image);
            }
        }
        return card;
    }

    private static PostCardVoteContent toVoteCard(PostPO po) {
        PostVotePO vote = po.mVote;
        PostCardVoteContent card = new PostCardVoteContent();
        card.title = po.mTitle;
        card.titleText = po.mTitle;
        card.content = firstText(po);
        card.bodyUrl = po.mDetailUrl;
        // description is overwritten only when non-null, so otherwise the card's default stays.
        if (vote.mDescription != null) {
            card.description = vote.mDescription;
        }
        card.maxSelectCount = vote.mOptionalNumber;
        card.votedCount = vote.mTotalCount;
        card.endTime = vote.mGmtExpiration;
        card.finished = vote.mExpired;
        card.voted = vote.mVoted;
        for (int i = 0; vote.mOptions != null && i < vote.mOptions.size(); i++) {
            PostVoteVOVoteOptionVO optionPO = vote.mOptions.get(i);
            PostCardVoteOption option = new PostCardVoteOption();
            option.title = optionPO.mOption;
            option.imageUrl = optionPO.mImageUrl;
            // Each option's count is narrowed to int.
            option.votedCount = (int) optionPO.mCount;
            card.options.add(option);
        }
        return card;
    }

    private static String firstText(PostPO po) {
        // Returns the content of the first type 1 block. It returns null when there are no blocks
        // or no text block.
        for (int i = 0; po.mMixedContents != null && i < po.mMixedContents.size(); i++) {
            PostMixedContentPO block = po.mMixedContents.get(i);
            if (block.mType == 1) {
                return block.mContent;
            }
        }
        return null;
    }
}
