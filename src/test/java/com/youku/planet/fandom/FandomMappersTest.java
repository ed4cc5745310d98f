/*
 * Builds one header object by hand, with a show holding a single performer, and checks that the
 * detail mapper turns it into the header view object the views read. It checks the fandom name,
 * the follow, mute and arrival flags, and the share title. It also checks the update text the show
 * header builds from the mapped update info, and the performer's avatar, URL, roles, id and badge.
 * A last check runs the tab mapper over one tab.
 */
package com.youku.planet.fandom;

import com.youku.planet.api.community.data.FandomDetailPO;
import com.youku.planet.api.community.data.FandomFansDetailPO;
import com.youku.planet.api.community.data.FandomHeaderPO;
import com.youku.planet.api.community.data.FandomShowPO;
import com.youku.planet.api.community.data.FandomStarArrivalPO;
import com.youku.planet.api.community.data.FandomStarPO;
import com.youku.planet.api.community.data.PostListTabPO;
import com.youku.planet.fandom.actor.mapper.FandomDetailMapper;
import com.youku.planet.fandom.actor.mapper.PostTabMapper;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.actor.nuwavo.ActorVo;
import com.youku.planet.fandom.ip.nuwabinder.IPHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mappers write the names the header, actor strip and tag row read.
 */
@RunWith(RobolectricTestRunner.class)
public class FandomMappersTest {

    @Test
    public void headerActorsAndTagsCarryTheNamesTheViewsRead() {
        FandomStarPO star = new FandomStarPO();
        star.mName = "雷佳";
        star.mAct = Arrays.asList("张小敬");
        star.mHeadPicUrl = "file:///a.png";
        star.mHomePageUrl = "youku://planet/actor_home_page?id=1";
        star.mStarArrivalVO = new FandomStarArrivalPO();
        FandomHeaderPO header = new FandomHeaderPO();
        header.mFandomDetailVO = new FandomDetailPO();
        header.mFandomDetailVO.mId = 2;
        header.mFandomDetailVO.mName = "长安夜话";
        header.mFandomDetailVO.mMyDetail = new FandomFansDetailPO();
        header.mFandomDetailVO.mMyDetail.mIsFollowFandom = true;
        header.mFandomDetailVO.mMyDetail.mIsShutup = true;
        // The arrival object is present but empty, and hasStarArrival is still expected to be
        // true.
        header.mFandomDetailVO.mStarArrivalVO = new FandomStarArrivalPO();
        header.mFandomDetailVO.mFandomShowVO = new FandomShowPO();
        header.mFandomDetailVO.mFandomShowVO.mShowCategory = "电视剧";
        header.mFandomDetailVO.mFandomShowVO.mCompleted = 1;
        header.mFandomDetailVO.mFandomShowVO.mEpisodeTotal = 40;
        header.mFandomDetailVO.mFandomShowVO.mPerformer = Collections.singletonList(star);

        ActorHeaderVO vo = FandomDetailMapper.toFandomDetailVO(header);
        assertEquals("长安夜话", vo.fandomName);
        assertTrue(vo.followed && vo.restricted && vo.hasStarArrival);
        // The share title wraps the fandom name in fixed text before and after it.
        assertEquals("Acme长安夜话星球", vo.shareInfo.shareInfo.title);
        // A completed show with 40 episodes gives the whole-series text built from the total.
        // getUpdateLastStr needs a view instance, hence the application context.
        assertEquals("40集全", new IPHeaderView(RuntimeEnvironment.getApplication()).getUpdateLastStr(vo.updateInfo));
        ActorVo actor = vo.updateInfo.performers.get(0);
        assertEquals("file:///a.png", actor.avatarUrl);
        assertEquals("youku://planet/actor_home_page?id=1", actor.url);
        assertEquals(Arrays.asList("张小敬"), actor.tags);
        // The actor id is 2 although the star's home URL has id=1, so it matches the detail's mId,
        // not the URL.
        assertEquals(2, actor.id);
        // With the star's arrival object empty, the badge status comes out 0.
        assertEquals(0, actor.badge.status);

        PostListTabPO tab = new PostListTabPO();
        tab.mTabId = 3;
        // The single tab's mTabId of 3 must come through as tagId on the first mapped tab.
        assertEquals(3, PostTabMapper.toPostListTabsVO(Collections.singletonList(tab)).tabs.get(0).tagId);
    }
}
