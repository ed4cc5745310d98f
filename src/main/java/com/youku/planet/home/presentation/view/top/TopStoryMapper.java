/*
 * Turns a drawer of top-story posts from the server into the cards shown in the home page's top
 * section. createDrawer walks the posts in order. It builds vote cards itself and passes post
 * types 1 and 3 to createCell, which scans the post's mixed contents to pick a video, image or
 * text card and its cover. Both paths call fillCellFields for the author, fandom, count and link
 * data every card shares. One Random per drawer picks the fallback cover drawables.
 */
package com.youku.planet.home.presentation.view.top;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.youku.planet.api.community.data.FandomCellPO;
import com.youku.planet.api.community.data.FandomFansPO;
import com.youku.planet.api.community.data.PostCountPO;
import com.youku.planet.api.community.data.PostMixedContentPO;
import com.youku.planet.api.community.data.PostPO;
import com.youku.planet.api.community.data.PostViewerPO;
import com.youku.planet.api.community.data.PostVotePO;
import com.youku.planet.api.community.data.TopStoryDrawerPO;
import com.youku.planet.common.util.SpmBuilder;
import com.youku.planet.community.R;
import com.youku.planet.home.presentation.view.top.model.TopCellBase;
import com.youku.planet.home.presentation.view.top.model.TopDrawerCell;
import com.youku.planet.home.presentation.view.top.model.TopImageCell;
import com.youku.planet.home.presentation.view.top.model.TopPostCell;
import com.youku.planet.postcard.model.vo.PraiseInfo;
import com.youku.planet.postcard.model.vo.VideoInfo;
import com.youku.planet.postpublish.publish.post.presentation.mapper.PostJhwMapper;
import com.youku.utils.AppContextHolder;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;
import com.youku.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class TopStoryMapper {

    /**
     * Fallback covers for posts with no usable picture. One is picked at random with
     * random.nextInt(COVER_IMAGES.length).
     */
    private static final int[] COVER_IMAGES = new int[]{R.drawable.cover_hotpost_nocover1, R.drawable.cover_hotpost_nocover2, R.drawable.cover_hotpost_nocover3, R.drawable.cover_hotpost_nocover4, R.drawable.cover_hotpost_nocover5};

    /**
     * Builds the card for a post of type 1 or 3. One pass over the mixed contents keeps the first
     * album or article item as the cover, the last plain-text item and the last video or
     * alternate-video item. A video beats the cover, and the cover beats the text. For example,
     * contents [album a, video v, plain t] give a TopPostCell for v, not an image card for a.
     */
    private static TopCellBase createCell(PostPO postPO, Random random) {
        int postType;
        int mType;
        String mPlainContent = null;
        String mCoverUrl = null;
        VideoInfo mVideoInfo = null;
        List<PostMixedContentPO> mixedContents = postPO.mMixedContents;
        if (CollectionUtils.isNotEmpty(mixedContents)) {
            Iterator<PostMixedContentPO> iterator = mixedContents.iterator();
            while (iterator.hasNext()) {
                PostMixedContentPO content = iterator.next();
                if (content == null) {
                    continue;
                }
                mType = content.mType;
                // Once a cover is set, later album or article items match none of the branches and
                // are ignored.
                if (StringUtils.isBlank(mCoverUrl)
                        && (mType == TopCellBase.TYPE_ALBUM || mType == TopCellBase.TYPE_ARTICLE)) {
                    //支持多图和帖子类型封面
                    mCoverUrl = content.mContent;
                } else if (TopCellBase.TYPE_PLAIN == mType) {
                    //纯文字卡片
                    mPlainContent = content.mContent;
                } else if (TopCellBase.TYPE_VIDEO == mType) {
                    //视频
                    mVideoInfo = new VideoInfo();
                    mVideoInfo.videoUrl = content.mContent;
                    mVideoInfo.length = content.mVideoLength;
                    mVideoInfo.picUrl = content.mVideoPicUrl;
                } else if (TopCellBase.TYPE_VIDEO_ALT == content.mType) {
                    // A later video item replaces the whole VideoInfo, so the last one wins. Only
                    // this kind fills altVideoUrl, which the type check below uses to tell the two
                    // kinds apart.
                    mVideoInfo = new VideoInfo();
                    mVideoInfo.altVideoUrl = content.mContent;
                    mVideoInfo.length = content.mVideoLength;
                    mVideoInfo.picUrl = content.mVideoPicUrl;
                }
            }
        }
        TopCellBase cell;
        if (mVideoInfo != null) {
            TopPostCell postCell = new TopPostCell();
            postCell.videoInfo = mVideoInfo;
            //jhw+tag
            postCell.postPublishVo = PostJhwMapper.convertJhw(postPO.mJhw,postPO.mTags);

            if (StringUtils.isNotBlank(mVideoInfo.altVideoUrl)) {
                postType = TopCellBase.TYPE_VIDEO_ALT;
            } else {
                postType = TopCellBase.TYPE_VIDEO;
            }
            //cover image
            if (StringUtils.isNotBlank(postPO.mOperatingPicUrl)) {
                // The operating picture overwrites the video's own still, and the share action
                // also reads that still. The random drawable is used only when neither picture
                // exists.
                mVideoInfo.picUrl = postPO.mOperatingPicUrl;
            } else if (StringUtils.isBlank(mVideoInfo.picUrl)) {
                postCell.coverResId = COVER_IMAGES[random.nextInt(COVER_IMAGES.length)];
            }
            cell = postCell;
        } else if (StringUtils.isNotBlank(mCoverUrl)) {
            TopImageCell imageCell = new TopImageCell();
            if (StringUtils.isNotBlank(postPO.mOperatingPicUrl)) {
                imageCell.coverUrl = postPO.mOperatingPicUrl;
            } else {
                imageCell.coverUrl = mCoverUrl;
            }
            postType = TopCellBase.TYPE_ALBUM;
            cell = imageCell;
        } else {
            // Covers posts with neither a video nor a cover image, including posts whose contents
            // are empty or all null. The last plain text, possibly null, becomes voteDescription.
            TopImageCell imageCell = new TopImageCell();
            imageCell.voteDescription = mPlainContent;
            //cover image
            if (StringUtils.isNotBlank(postPO.mOperatingPicUrl)) {
                imageCell.coverUrl = postPO.mOperatingPicUrl;
                // With an operating picture the text is dropped and only coverUrl is set.
                // Otherwise the cover is a random drawable and the text is kept.
                imageCell.voteDescription = null;
            } else {
                imageCell.coverResId = COVER_IMAGES[random.nextInt(COVER_IMAGES.length)];
            }
            postType = TopCellBase.TYPE_PLAIN;
            cell = imageCell;
        }

        cell.postType = postType;

        fillCellFields(postPO, cell);
        return cell;
    }

    /**
     * Returns null when the drawer or its story list is null or empty. Null entries and post types
     * other than 1, 2 and 3 are skipped without using up a position. So stories [vote, type 5,
     * type 1] produce two cards with positions 0 and 1.
     */
    public static TopDrawerCell createDrawer(TopStoryDrawerPO topStoryDrawerPO) {
        List<PostPO> mTopStories;
        TopDrawerCell topDrawer;
        PostPO postPO;
        if (topStoryDrawerPO != null && !CollectionUtils.isEmpty(topStoryDrawerPO.mTopStories)) {
            topDrawer = new TopDrawerCell();
            topDrawer.rank = topStoryDrawerPO.mDrawerRank;
            List<TopCellBase> cells = new ArrayList<>();
            topDrawer.cells = cells;
            mTopStories = topStoryDrawerPO.mTopStories;
            Random random = new Random();
            TopCellBase cell = null;
            Iterator<PostPO> iterator = mTopStories.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                postPO = iterator.next();
                if (postPO == null) {
                    continue;
                }
                if (postPO.mType == 2) {
                    //投票
                    TopImageCell vote = new TopImageCell();
                    fillCellFields(postPO, vote);
                    //cover image
                    if (TextUtils.isEmpty(postPO.mOperatingPicUrl)) {
                        vote.coverResId = COVER_IMAGES[random.nextInt(COVER_IMAGES.length)];
                        PostVotePO postVotePO = postPO.mVote;
                        if (postVotePO != null) {
                            vote.voteDescription = postVotePO.mDescription;
                        }
                    } else {
                        vote.coverUrl = postPO.mOperatingPicUrl;
                    }
                    vote.postType = TopCellBase.TYPE_VOTE;
                    cell = vote;
                } else if (postPO.mType == 3 || postPO.mType == 1) {
                    cell = createCell(postPO, random);
                } else {
                    continue;
                }
                cell.position = i;
                cells.add(cell);
                i++;
            }
            return CollectionUtils.isEmpty(mTopStories) ? null : topDrawer;
        }
        return null;
    }

    /**
     * Copies the fields every card shares. A missing user, fandom or count object leaves defaults:
     * no user data, empty fandom strings, a comment count of 0 and an untouched PraiseInfo.
     * praiseInfo is always set to a new object, and the binder reads it without a null check.
     */
    private static void fillCellFields(PostPO postPO, TopCellBase cell) {
        SpannableStringBuilder fandomTitle;
        PostCountPO mCount;
        cell.postId = postPO.mPostId;
        FandomFansPO mUser = postPO.mUser;
        if (mUser != null) {
            cell.userNickname = mUser.mNickName;
            cell.userAvatarUrl = mUser.mHeadPicUrl;
            if(mUser.mMemberRoleVO != null){
                // userHome is rebuilt only when a member role is present. Otherwise the card keeps
                // the empty UserHomeVO from its field initializer.
                cell.userHome = SpmBuilder.build(mUser.mFansIdentity, mUser.mMemberRoleVO, mUser.mFandomId, mUser.mUserId);
            }
        }
        cell.createTime = TimeUtils.formatRelativeTime(postPO.mGmtCreate / 1000);
        cell.title = postPO.mTitle;
        FandomCellPO fandom = postPO.mFandom;
        if (fandom != null) {
            fandomTitle = new SpannableStringBuilder();
            // Fandoms of type 2 get no suffix after the name; all other types do. The colour span
            // starts at index 3, just past the three-character prefix, so the name and suffix are
            // coloured and the prefix is not.
            fandomTitle.append("来自：").append(fandom.mName).append(fandom.mType == 2 ? "" : "星球");
            //前缀“来自：”不着色
            fandomTitle.setSpan(new ForegroundColorSpan(AppContextHolder.get().getResources().getColor(R.color.ykp_c10)), 3, fandomTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cell.fandomTitle = fandomTitle;
            cell.fandomId = fandom.mId;
            cell.fandomIconUrl = fandom.mHeadPicUrl;
            int type = fandom.mType;
            long fandomId = fandom.mId;
            String url = "";
            // A non-positive id leaves fandomUrl empty. Otherwise type 0 maps to actor_home_page,
            // type 1 to ip_home_page and any other type to fans_guardian_home. For type 1 and id
            // 42, the link ends in ip_home_page?id=42.
            if (fandomId > 0) {
                String pageName;
                if (type == 0) {
                    pageName = "actor_home_page";
                } else if (type == 1) {
                    pageName = "ip_home_page";
                } else {
                    pageName = "fans_guardian_home";
                }
                url = new StringBuilder("youku://planet/").append(pageName).append("?id=").append(fandomId).toString();
            }
            cell.fandomUrl = url;
        } else {
            cell.fandomTitle = "";
            cell.fandomIconUrl = "";
            cell.fandomUrl = "";
        }
        mCount = postPO.mCount;
        cell.praiseInfo = new PraiseInfo();
        if (mCount != null) {
            // Negative reply counts become 0, which the binder shows as the comment label instead
            // of a number.
            cell.commentCount = mCount.mReplyCount > 0 ? mCount.mReplyCount : 0;
            cell.praiseInfo.likeCount = mCount.mLikeCount;
            PostViewerPO mViewer = postPO.mViewer;
            if (mViewer != null) {
                // liked is read only when a count object exists. Without one, a viewer record is
                // ignored.
                cell.praiseInfo.liked = mViewer.mIsLike;
            }
        }
        cell.shareUrl = postPO.mSharedUrl;
        cell.detailUrl = postPO.mDetailUrl;
    }
}
