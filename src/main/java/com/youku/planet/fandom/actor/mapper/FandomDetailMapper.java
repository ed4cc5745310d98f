/*
 * Flattens a fandom header response into one ActorHeaderVO. It covers names and links, fan and
 * post counts, the viewer's own status, level and sign-in data, permissions, rank, the latest show
 * update with its episodes and performers, and a share descriptor. Nested objects are read only
 * when present; a missing one leaves its fields at defaults or sets fixed fallbacks. The share
 * block is built last because it reads values already copied onto the VO, not the PO. Performers
 * go through FandomStarMapper and permissions through PermissionMapper.
 */
package com.youku.planet.fandom.actor.mapper;

import com.youku.planet.api.community.data.ArtistVideoDetailPO;
import com.youku.planet.api.community.data.ExpLevelItemPO;
import com.youku.planet.api.community.data.FandomCountPO;
import com.youku.planet.api.community.data.FandomDetailPO;
import com.youku.planet.api.community.data.FandomFansDetailPO;
import com.youku.planet.api.community.data.FandomFansSignPO;
import com.youku.planet.api.community.data.FandomHeaderPO;
import com.youku.planet.api.community.data.FandomRankPO;
import com.youku.planet.api.community.data.FandomShowPO;
import com.youku.planet.api.community.data.PermissionPO;
import com.youku.planet.fandom.model.FandomShareInfo;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.actor.nuwavo.FandomUpdateInfo;
import com.youku.planet.fandom.actor.nuwavo.ArtistVideoDetailVO;
import com.youku.planet.fandom.actor.vo.ShareInfoVO;
import com.youku.planet.postpublish.publish.post.presentation.mapper.PermissionMapper;

import java.util.ArrayList;
import java.util.List;

public final class FandomDetailMapper {

    /**
     * 转换为{@link ActorHeaderVO}类型
     */
    public static ActorHeaderVO toFandomDetailVO(FandomHeaderPO fandomHeaderPO){
        ActorHeaderVO fandomDetailVO = new ActorHeaderVO();

        // A null header returns a blank VO before the share info is built, so shareInfo and
        // managePageUrl stay unset in that case.
        if (fandomHeaderPO == null) return fandomDetailVO;

        FandomDetailPO fandomDetailPO = fandomHeaderPO.mFandomDetailVO;

        // Without a detail PO, only managePageUrl and the share info below are filled.
        if (fandomDetailPO != null){
            fandomDetailVO.fandomName = fandomDetailPO.mName;

            fandomDetailVO.artistId = fandomDetailPO.mArtistId;
            fandomDetailVO.id = fandomDetailPO.mId;
            fandomDetailVO.headPicUrl = fandomDetailPO.mHeadPicUrl;
            fandomDetailVO.sharedUrl = fandomDetailPO.mSharedUrl;
            fandomDetailVO.infoUrl = fandomDetailPO.mInfoUrl;
            fandomDetailVO.slogan = fandomDetailPO.mSlogan;

            FandomCountPO countVO = fandomDetailPO.mCountVO;
            // Both counts fall back to zero when the count object is absent.
            if (countVO == null){
                fandomDetailVO.fansCount = 0;
                fandomDetailVO.postsCount = 0;
            }else{
                fandomDetailVO.fansCount = fandomDetailPO.mFansCount;
                fandomDetailVO.postsCount = countVO.mPostsCount;
            }

            FandomFansDetailPO fandomFansDetailPO = fandomDetailPO.mMyDetail;

            // When the viewer detail is absent, restricted, followed, level and sign-in fields all
            // keep their defaults.
            if (fandomFansDetailPO != null){
                // True when either flag is set; the viewer is unrestricted only when both are
                // false.
                fandomDetailVO.restricted = fandomFansDetailPO.mIsBlack || fandomFansDetailPO.mIsShutup;

                fandomDetailVO.followed = fandomFansDetailPO.mIsFollowFandom;

                ExpLevelItemPO expLevelItemPO = fandomFansDetailPO.mLevelVO;
                if (expLevelItemPO != null){
                    fandomDetailVO.expBarHighEnd = expLevelItemPO.mExpBarHighEnd;
                    fandomDetailVO.experience = expLevelItemPO.mExperience;
                    fandomDetailVO.levelUrl = expLevelItemPO.mUrl;
                    fandomDetailVO.levelIconUrl = expLevelItemPO.mIconUrl;
                    fandomDetailVO.levelTitle = expLevelItemPO.mLevelTitle;
                }

                FandomFansSignPO fansSignPO = fandomFansDetailPO.mSignVO;
                if (fansSignPO != null){
                    fandomDetailVO.signedIn = fansSignPO.mIsSignIn;
                    fandomDetailVO.signInDays = fansSignPO.mSignInDays;
                }else{
                    // Missing sign-in data means not signed in, while signInDays keeps its
                    // default.
                    fandomDetailVO.signedIn = false;
                }
            }

            PermissionPO permissionPO = fandomDetailPO.mPermissionVO;
            if (permissionPO != null){
                // Only the value 1 grants management; any other value gives false, and a missing
                // permission object leaves canManage at its default.
                fandomDetailVO.canManage = permissionPO.mViewManagerEnter == 1;
            }
            //针对Permission接口做处理
            fandomDetailVO.permission = PermissionMapper.convertPermission(permissionPO);

            FandomRankPO fandomRankPO = fandomDetailPO.mFandomRankVO;
            // Rank fields keep their defaults when no rank object is returned.
            if (fandomRankPO != null){
                fandomDetailVO.rank = fandomRankPO.mRank;
                fandomDetailVO.rankType = fandomRankPO.mRankType;
            }

            // Only the presence of the arrival object matters here; its contents are not read.
            fandomDetailVO.hasStarArrival = fandomDetailPO.mStarArrivalVO != null;

            //更新的节目内容
            long fandomId = fandomDetailPO.mId;
            // The fandom id passed to FandomStarMapper becomes the id of every performer VO, so
            // performers carry this fandom's id rather than their own.
            FandomShowPO fandomShowPO = fandomDetailPO.mFandomShowVO;
            FandomUpdateInfo fandomUpdateInfo;
            // No show object means updateInfo is null, not an empty object.
            if (fandomShowPO == null){
                fandomUpdateInfo = null;
            }else{
                fandomUpdateInfo = new FandomUpdateInfo();
                fandomUpdateInfo.status = fandomShowPO.mCompleted;
                FandomStarMapper.toFandomStarVOs(fandomShowPO.mDirector, fandomId);
                fandomUpdateInfo.currentCount = fandomShowPO.mEpisodeCollected;
                fandomUpdateInfo.totalCount = fandomShowPO.mEpisodeTotal;
                fandomUpdateInfo.performers = FandomStarMapper.toFandomStarVOs(fandomShowPO.mPerformer, fandomId);
                fandomUpdateInfo.type = fandomShowPO.mShowCategory;
                fandomUpdateInfo.updateNotice = fandomShowPO.mUpdateNotice;

                List<ArtistVideoDetailPO> videoDetailPOs = fandomShowPO.mVideos;
                // Once a show object exists, the episode list is never null. Null entries are
                // skipped, and each remaining field is copied one to one.
                ArrayList<ArtistVideoDetailVO> videoDetailVOs = new ArrayList<>();
                if (videoDetailPOs != null){
                    for (ArtistVideoDetailPO videoDetailPO : videoDetailPOs){
                        if (videoDetailPO == null) continue;
                        ArtistVideoDetailVO videoDetailVO = new ArtistVideoDetailVO();
                        videoDetailVO.mIsNew = videoDetailPO.mIsNew;
                        videoDetailVO.mLastUpdate = videoDetailPO.mLastUpdate;
                        videoDetailVO.mOriginalVideoId = videoDetailPO.mOriginalVideoId;
                        videoDetailVO.mPaid = videoDetailPO.mPaid;
                        videoDetailVO.mSeconds = videoDetailPO.mSeconds;
                        videoDetailVO.mShowId = videoDetailPO.mShowId;
                        videoDetailVO.mShowVideoCompleted = videoDetailPO.mShowVideoCompleted;
                        videoDetailVO.mShowVideoInvisible = videoDetailPO.mShowVideoInvisible;
                        videoDetailVO.mShowVideoSeq = videoDetailPO.mShowVideoSeq;
                        videoDetailVO.mShowVideoStage = videoDetailPO.mShowVideoStage;
                        videoDetailVO.mShowVideoSubStage = videoDetailPO.mShowVideoSubStage;
                        videoDetailVO.mShowVideoType = videoDetailPO.mShowVideoType;
                        videoDetailVO.mState = videoDetailPO.mState;
                        videoDetailVO.mThumburl = videoDetailPO.mThumburl;
                        videoDetailVO.mTitle = videoDetailPO.mTitle;
                        videoDetailVO.mTotalVV = videoDetailPO.mTotalVV;
                        videoDetailVO.mVideoUrl = videoDetailPO.mVideoUrl;
                        videoDetailVO.mVideoid = videoDetailPO.mVideoid;
                        videoDetailVOs.add(videoDetailVO);
                    }
                }
                fandomUpdateInfo.episodes = videoDetailVOs;
            }
            fandomDetailVO.updateInfo = fandomUpdateInfo;
        }

        // 获取更多地址
        String managePageUrl = fandomHeaderPO.mManagePageUrl;
        // Must be set before the share block, which copies managePageUrl from the VO.
        fandomDetailVO.managePageUrl = managePageUrl;

        // 单独构造分享参数实体类
        FandomShareInfo fandomShareInfo = new FandomShareInfo();
        // The share VO is attached before its fields are filled; the fandomShareInfoVO reference
        // below fills that same instance.
        ShareInfoVO fandomShareInfoVO = new ShareInfoVO();
        fandomShareInfo.shareInfo = fandomShareInfoVO;

        // 获取分享地址
        if (fandomDetailVO != null){
            // Values come from the VO, so they reflect the fallbacks applied above.
            fandomShareInfo.infoUrl = fandomDetailVO.infoUrl;
            fandomShareInfo.canManage = fandomDetailVO.canManage;
            // 设置更多设置地址
            fandomShareInfo.managePageUrl = fandomDetailVO.managePageUrl;
            // 分享地址
            fandomShareInfoVO.url = fandomDetailVO.sharedUrl;
            // 分享图片
            fandomShareInfoVO.picUrl = fandomDetailVO.headPicUrl;
            // 分享标题
            fandomShareInfoVO.title = "Acme" + fandomDetailVO.fandomName +"星球";
        }

        // 设置分享参数
        fandomDetailVO.shareInfo = fandomShareInfo;


        return fandomDetailVO;
    }
}
