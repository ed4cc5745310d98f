/*
 * Converts the community-play detail payload (DetailsPO) into the star-detail view objects.
 * toDetailVO is the main entry point: it fills the tags, the share subject, the live header, the
 * danmuku section and the royal-assent section, each only when its source part is present. Every
 * time-dependent choice goes through compareWithRange against the server-supplied mGmtNow, which
 * yields 0 before, 1 during and 2 after a window. formatTimeRange turns the same check into label
 * text. Tags come from mModelIndex when it is non-empty; otherwise fillModelIndex builds them and
 * picks the selected one, and buildRankListVO separately maps the rank list of the same payload.
 */
package com.youku.planet.starcomming.presentation.stardetail;

import com.youku.planet.api.communityplay.data.AssentContentPO;
import com.youku.planet.api.communityplay.data.DanmukuContentPO;
import com.youku.planet.api.communityplay.data.DanmukuPO;
import com.youku.planet.api.communityplay.data.DateDurationPO;
import com.youku.planet.api.communityplay.data.DetailsPO;
import com.youku.planet.api.communityplay.data.LivingPO;
import com.youku.planet.api.communityplay.data.ModelIndexPO;
import com.youku.planet.api.community.data.PostMixedContentPO;
import com.youku.planet.api.communityplay.data.RoyalAssentPO;
import com.youku.planet.api.communityplay.data.SubjectPO;
import com.youku.planet.api.communityplay.data.UserRankListPO;
import com.youku.planet.api.communityplay.data.UserRankListVOUserVO;
import com.youku.planet.common.util.SpmBuilder;
import com.youku.planet.starcomming.presentation.vo.AssentContentVO;
import com.youku.planet.starcomming.presentation.vo.StarActivityInfo;
import com.youku.planet.starcomming.presentation.vo.StarDetailInfo;
import com.youku.planet.starcomming.presentation.vo.StarDetailVO;
import com.youku.planet.starcomming.presentation.vo.StarHeaderInfo;
import com.youku.planet.starcomming.presentation.vo.StarReplyAuthor;
import com.youku.planet.starcomming.presentation.vo.StarReplyUserList;
import com.youku.planet.starcomming.presentation.vo.StarShareInfo;
import com.youku.planet.starcomming.presentation.vo.StarTagItem;
import com.youku.planet.starcomming.presentation.vo.StarTextInfo;
import com.youku.utils.CollectionUtils;
import com.youku.utils.CountFormatter;
import com.youku.utils.DateUtils;
import com.youku.utils.StringUtils;
import com.youku.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class StarDetailMapper {

    /**
     * Returns null for a null payload. Otherwise any section whose source object is null is left
     * unset on the returned StarDetailVO, so the view must tolerate missing sections.
     */
    public static StarDetailVO toDetailVO(DetailsPO detailsPO) {
        StarDetailVO detailVO;
        if (detailsPO == null) {
            return null;
        }
        detailVO = new StarDetailVO();
        detailVO.fandomId = detailsPO.mFandomId;
        detailVO.postId = detailsPO.mId;
        // Server-provided tags each keep their own mShowing flag as the selected state, and
        // ensureSelectedModel afterwards makes sure at least one is selected.
        if (CollectionUtils.isNotEmpty(detailsPO.mModelIndex)) {
            List<StarTagItem> tagVOList = new ArrayList<>();
            for (ModelIndexPO modelIndexPO : detailsPO.mModelIndex) {
                //不显示明星发布倒计时
                if (modelIndexPO.mModelId == 1) {
                    // Type 1 tags show only a start date with the 开始 suffix, never a countdown;
                    // without a window the current server time is used as the start.
                    long gmtStart = modelIndexPO.mDuration == null ? detailsPO.mGmtNow : modelIndexPO.mDuration.mGmtStart;
                    tagVOList.add(new StarTagItem(modelIndexPO.mModelId, modelIndexPO.mShowing, DateUtils.formatDate(gmtStart) + "开始"));
                } else {
                    // Other types get a window label from formatTimeRange, or an empty label when
                    // the tag has no window.
                    String duration = modelIndexPO.mDuration == null ? "" : formatTimeRange(detailsPO.mGmtNow, modelIndexPO.mDuration.mGmtStart, modelIndexPO.mDuration.mGmtEnd);
                    tagVOList.add(new StarTagItem(modelIndexPO.mModelId, modelIndexPO.mShowing, duration));
                }
            }
            detailVO.tags = tagVOList;
            ensureSelectedModel(detailVO.tags);
        } else {
            // No server tags: one tag is built per present section in the fixed order 1 to 4, and
            // the selected one is chosen from the current time.
            fillModelIndex(detailsPO, detailVO);
        }

        SubjectPO subjectPO = detailsPO.mSubject;
        if (subjectPO != null) {
            StarShareInfo shareVO = new StarShareInfo();
            shareVO.replyButtonText = subjectPO.mCommentButtonText;
            shareVO.title = subjectPO.mTitle;
            DateDurationPO duration = detailsPO.mDuration;
            // The description switches to the ending text only once mGmtNow is strictly past the
            // detail-level window end; at exactly the end it still shows the ongoing text.
            shareVO.description = detailsPO.mGmtNow > duration.mGmtEnd ? subjectPO.mEndingDesc : subjectPO.mOngoingDesc;
            detailVO.subject = shareVO;
        }

        LivingPO livingPO = detailsPO.mLiving;
        StarHeaderInfo headerVO = null;
        if (livingPO != null) {
            headerVO = new StarHeaderInfo();
            if (livingPO.mDuration != null) {
                // The header state follows compareWithRange: 0 before the live window, 1 inside it
                // including both ends, 2 after.
                headerVO.state = compareWithRange(detailsPO.mGmtNow, livingPO.mDuration.mGmtStart, livingPO.mDuration.mGmtEnd);
            }
            headerVO.imageUrl = livingPO.mLivePropagatingImageUrl;
            // the playlive deep link, and the live id as text
            headerVO.playUrl = "youku://playlive?liveid=" + livingPO.mLiveId + "&from=stardetail";
            headerVO.liveId = livingPO.mLiveId + "";
            headerVO.statusText = livingPO.mLiveStatusText;
        }
        if (headerVO != null) {
            detailVO.live = headerVO;
        }


        StarDetailInfo danmukuVO = buildDanmukuVO(detailsPO);
        if (danmukuVO != null) {
            detailVO.danmuku = danmukuVO;
        }

        StarActivityInfo activityVO = null;
        RoyalAssentPO royalAssent = null;
        if (detailsPO != null && (royalAssent = detailsPO.mRoyalAssent) != null) {
            activityVO = new StarActivityInfo();
            if (royalAssent.mDuration != null) {
                activityVO.state = compareWithRange(detailsPO.mGmtNow, royalAssent.mDuration.mGmtStart, royalAssent.mDuration.mGmtEnd);
            }
            activityVO.title = royalAssent.mTitle;
            activityVO.buttonText = royalAssent.mCommentButtonText;
            activityVO.description = royalAssent.mDescription;
            // State 0 means the activity has not started, so only the post's total comment count
            // is shown with the 回复 suffix and no items are built. Started or ended activities show
            // the royal-assent count with the 条 suffix plus their content items.
            if (activityVO.state == 0) {
                activityVO.countText = CountFormatter.formatCount(detailsPO.mComments) + "回复";
            } else {
                activityVO.countText = CountFormatter.formatCount(royalAssent.mCount) + "条";
                if (CollectionUtils.isNotEmpty(royalAssent.mContents)) {
                    activityVO.items = buildAssentContents(royalAssent);
                }
            }
        }
        if (activityVO != null) {
            detailVO.royalAssent = activityVO;
        }
        return detailVO;
    }

    /**
     * Builds the danmuku section. It returns null when the payload or its danmuku part is missing,
     * which leaves detailVO.danmuku unset.
     */
    private static StarDetailInfo buildDanmukuVO(DetailsPO detailsPO) {
        if (detailsPO == null) return null;
        DanmukuPO danmukuPO = detailsPO.mDanmuku;
        if (danmukuPO == null) return null;
        StarDetailInfo danmukuVO = new StarDetailInfo();
        if (danmukuPO.mDuration != null) {
            danmukuVO.state = compareWithRange(detailsPO.mGmtNow, danmukuPO.mDuration.mGmtStart, danmukuPO.mDuration.mGmtEnd);
        }
        // Items and count text are filled only for a non-zero state, that is ongoing or ended; the
        // header fields below are set in every case.
        if (danmukuVO.state != 0) {
            if (CollectionUtils.isNotEmpty(danmukuPO.mContents)) {
                List<StarTextInfo> itemVOs = new ArrayList<>();
                StarTextInfo itemVO;
                for (DanmukuContentPO content : danmukuPO.mContents) {
                    itemVO = new StarTextInfo();
                    // Example: artist A with content hi becomes A发送:"hi".
                    itemVO.content = content.mArtistName + "发送:" + "\"" + content.mContent + "\"";
                    itemVO.videoTitle = content.mVideoTitle;
                    itemVO.videoId = content.mVideoId;
                    // Each item plays its own video, while the section-level playUrl below uses
                    // the section's video id with the same scheme.
                    itemVO.playUrl = "youku://play?vid=" + content.mVideoId + "&source=stardetail";
                    itemVOs.add(itemVO);
                }
                danmukuVO.items = itemVOs;
            }
            danmukuVO.countText = danmukuPO.mCount + "条";
        }
        danmukuVO.videoId = danmukuPO.mVideoId;
        danmukuVO.imageUrl = danmukuPO.mImgUrl;
        danmukuVO.description = danmukuPO.mDescription;
        danmukuVO.title = danmukuPO.mTitle;
        danmukuVO.playUrl = "youku://play?vid=" + danmukuPO.mVideoId + "&source=stardetail";
        return danmukuVO;
    }

    /**
     * Both bounds count as in progress: with start 100 and end 200, src 99 gives 0, src 100 and
     * src 200 give 1, and src 201 gives 2.
     */
    private static int compareWithRange(long src, long gmtStart, long gmtEnd) {
        int type = 0;
        if (src < gmtStart) {//0--活动未开始
            type = 0;
        } else if (src > gmtEnd) {//2--活动已结束
            type = 2;
        } else {//1---活动进行中
            type = 1;
        }
        return type;
    }

    /**
     * Each present section's mDuration is read without a null check, so every present section is
     * expected to carry a window. The type 1 tag uses the detail-level window.
     */
    private static void fillModelIndex(DetailsPO detailsPO, StarDetailVO detail) {
        List<StarTagItem> tagVOList = new ArrayList<>();
        if (detailsPO.mSubject != null) {
            tagVOList.add(new StarTagItem(1, false, DateUtils.formatDate(detailsPO.mDuration.mGmtStart) + "开始"));
        }
        if (detailsPO.mRoyalAssent != null) {
            tagVOList.add(new StarTagItem(2, false, formatTimeRange(detailsPO.mGmtNow, detailsPO.mRoyalAssent.mDuration.mGmtStart, detailsPO.mRoyalAssent.mDuration.mGmtEnd)));
        }
        if (detailsPO.mDanmuku != null) {
            tagVOList.add(new StarTagItem(3, false, formatTimeRange(detailsPO.mGmtNow, detailsPO.mDanmuku.mDuration.mGmtStart, detailsPO.mDanmuku.mDuration.mGmtEnd)));
        }
        if (detailsPO.mLiving != null) {
            tagVOList.add(new StarTagItem(4, false, formatTimeRange(detailsPO.mGmtNow, detailsPO.mLiving.mDuration.mGmtStart, detailsPO.mLiving.mDuration.mGmtEnd)));
        }
        detail.tags = tagVOList;

        // The selection priority is royal assent, then danmuku, then live, else type 1. Royal
        // assent needs now strictly after its start, while the others accept now equal to their
        // start; all of them need now strictly before the end.
        int expectType = 1;
        if (detailsPO.mRoyalAssent != null && detailsPO.mGmtNow > detailsPO.mRoyalAssent.mDuration.mGmtStart
                && detailsPO.mGmtNow < detailsPO.mRoyalAssent.mDuration.mGmtEnd) {
            expectType = 2;
        } else if (detailsPO.mDanmuku != null && detailsPO.mGmtNow >= detailsPO.mDanmuku.mDuration.mGmtStart
                && detailsPO.mGmtNow < detailsPO.mDanmuku.mDuration.mGmtEnd) {
            expectType = 3;
        } else if (detailsPO.mLiving != null && detailsPO.mGmtNow >= detailsPO.mLiving.mDuration.mGmtStart
                && detailsPO.mGmtNow < detailsPO.mLiving.mDuration.mGmtEnd) {
            expectType = 4;
        } else {
            expectType = 1;
        }

        // Selects the first tag of the chosen type. If no tag of that type was added, for example
        // type 1 without a subject, no tag ends up selected.
        for (int i = 0; i < tagVOList.size(); i++) {
            if (detail.tags.get(i).type == expectType) {
                detail.tags.get(i).selected = true;
                break;
            }
        }

    }

    /**
     * startTime is the current server time, not a window start. Ended windows read 已结束,
     * in-progress windows show the start-end range, and windows that have not started show a
     * day-based countdown.
     */
    private static String formatTimeRange(long startTime, long gmtStart, long gmtEnd) {
        int flag = compareWithRange(startTime, gmtStart, gmtEnd);
        if (flag == 2) {
            return "已结束";
        } else if (flag == 0) {
            Date now = new Date(startTime);
            Date date = new Date(gmtStart);
            // Branches on the day count from StarDateHelper.daysBetween. A count of 0 shows the
            // start time alone, 1 prefixes 明天, and a count such as 3 gives 3天后 followed by the
            // start time; a negative count falls back to the full range.
            int difference = com.youku.planet.starcomming.StarDateHelper.daysBetween(now, date);
            if (difference == 0) {
                return DateUtils.formatDate(gmtStart, 8);
            } else if (difference == 1) {
                return ("明天" + DateUtils.formatDate(gmtStart, 8));
            } else if (difference > 1) {
                return (difference + "天后" + DateUtils.formatDate(gmtStart, 8));
            } else {
                return DateUtils.formatDate(gmtStart, 8) + "-" + DateUtils.formatDate(gmtEnd, 8);
            }
        } else {
            return DateUtils.formatDate(gmtStart, 8) + "-" + DateUtils.formatDate(gmtEnd, 8);
        }
    }

    /**
     * An existing selection is left as it is, even when several tags are selected; an empty list
     * returns unchanged.
     */
    private static void ensureSelectedModel(List<StarTagItem> tagVOList) {
        if (CollectionUtils.isEmpty(tagVOList)) return;
        int i = 0;
        for (; i < tagVOList.size(); i++) {
            if (tagVOList.get(i).selected) {
                break;
            }
        }
        // nothing selected yet: select the first tag
        if (i == tagVOList.size()) {
            tagVOList.get(0).selected = true;
        }
    }

    /**
     * Maps each royal-assent entry to one item. Entries with a non-blank action keep the action
     * and the user name. Otherwise the mixed contents are summarised as one text part plus counts
     * per media kind.
     */
    private static List<AssentContentVO> buildAssentContents(
            RoyalAssentPO royalAssent) {
        List<AssentContentVO> items = new ArrayList<>();
        AssentContentVO item;
        for (AssentContentPO content : royalAssent.mContents) {
            item = new AssentContentVO();
            item.author = content.mArtistName + ":";
            item.action = content.mAction;
            // mGmtOperate is divided by 1000 before relative-time formatting.
            item.time = TimeUtils.formatRelativeTime(content.mGmtOperate / 1000);
            if (StringUtils.isNotBlank(content.mAction)) {
                item.userName = content.mUserName;
            } else if (CollectionUtils.isNotEmpty(content.mContents)) {
                StringBuilder builder = new StringBuilder();
                int imgCount = 0;
                int videoCount = 0;
                int audioCount = 0;
                for (PostMixedContentPO contentPO : content.mContents) {
                    // Text (type 1) is taken only while the builder is still blank, so normally
                    // only the first text part is kept. Images are types 2 and 5, videos 4 and 6,
                    // audio 3, and any other type is ignored.
                    if (contentPO.mType == 1
                            && StringUtils.isBlank(builder.toString())) {
                        builder.append(contentPO.mContent);
                    } else if (contentPO.mType == 2
                            || contentPO.mType == 5) {
                        imgCount++;
                    } else if (contentPO.mType == 4
                            || contentPO.mType == 6) {
                        videoCount++;
                    } else if (contentPO.mType == 3) {
                        audioCount++;
                    }
                }
                // Example: text hi, two images and one video give content hi, imageText 2张图片,
                // videoText 1个视频 and an empty audioText.
                item.imageText = (imgCount == 0) ? "" : imgCount + "张图片";
                item.videoText = (videoCount == 0) ? "" : videoCount + "个视频";
                item.audioText = (audioCount == 0) ? "" : audioCount + "个音频";
                item.content = builder.toString();
            }
            items.add(item);
        }
        return items;
    }

    /**
     * detailsPO is dereferenced without a check, so callers pass a non-null one. The method
     * returns null when there is no rank list.
     */
    public static StarReplyUserList buildRankListVO(DetailsPO detailsPO) {
        UserRankListPO rankList = detailsPO.mRankList;
        if (rankList == null) return null;
        StarReplyUserList rankListVO = new StarReplyUserList();
        rankListVO.total = rankList.mRankUserCount;
        // A user id of 0 means there is no own entry, and mine is left unset.
        if (rankList.mUserId != 0) {
            StarReplyAuthor author = new StarReplyAuthor();
            // A rank beyond the ranked-user count is capped with a plus sign: rank 120 among 100
            // users shows 100+.
            author.rankText = rankList.mMyRank > rankList.mRankUserCount ? rankList.mRankUserCount + "+" : rankList.mMyRank + "";
            author.avatarUrl = rankList.mMyHeadPicUrl;
            author.weightText = CountFormatter.formatCount(rankList.mMyWeight) + "传播力";
            author.weight = rankList.mMyWeight;
            author.userName = rankList.mUserName;
            author.userHome = SpmBuilder.buildUserHome(detailsPO.mMyFansIdentity, rankList.mMyMemberRoleVO, detailsPO.mFandomId, rankList.mUserId);
            rankListVO.mine = author;
        }
        if (rankList.mUsers != null && !rankList.mUsers.isEmpty()) {
            int size = rankList.mUsers.size();
            List<StarReplyAuthor> authors = new ArrayList<>();
            UserRankListVOUserVO userVO;
            StarReplyAuthor author;
            for (int i = 0; i < size; i++) {
                userVO = rankList.mUsers.get(i);
                author = new StarReplyAuthor();
                // The rank text is the 1-based list position, so the server's list order is the
                // ranking.
                author.rankText = (i + 1) + "";
                author.avatarUrl = userVO.mHeadPicUrl;
                author.weightText = CountFormatter.formatCount(userVO.mWeight) + "传播力";
                author.weight = userVO.mWeight; // each ranked user's own weight
                author.userName = userVO.mUserName;
                author.userHome = SpmBuilder.buildUserHome(userVO.mFansIdentity, userVO.mMemberRoleVO, detailsPO.mFandomId, userVO.mUserId);
                authors.add(author);
            }
            rankListVO.users = authors;
        }
        return rankListVO;
    }
}
