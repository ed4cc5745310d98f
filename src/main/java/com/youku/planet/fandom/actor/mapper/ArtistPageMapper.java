/*
 * Turns an artist page response into the ordered list of section objects that the page renders.
 * buildArtistPageItems is the only public entry. It calls toArtistPageVO, which converts each
 * section through toShowListVO, toShowItemVOs, markFirstPerCategory and FandomListMapper. It then
 * keeps the non-empty sections in a fixed order, gives each show section a tab filter, and stamps
 * the artist id on every returned item. The static tab tables are built once at class load, and
 * every call reuses the same TabInfoVO instances.
 */
package com.youku.planet.fandom.actor.mapper;

import com.youku.planet.api.community.data.ArtistShowListPO;
import com.youku.planet.api.community.data.ArtistShowPO;
import com.youku.planet.api.community.data.ArtistShowPagePO;
import com.youku.planet.api.community.data.ArtistVideoListPO;
import com.youku.planet.api.community.data.ArtistVideoPO;
import com.youku.planet.api.community.data.YoukuArtistPO;
import com.youku.planet.fandom.actor.vo.ArtistPageVO;
import com.youku.planet.fandom.actor.vo.ArtistShowItemVO;
import com.youku.planet.fandom.actor.vo.ArtistShowListVO;
import com.youku.planet.fandom.actor.vo.FandomListVO;
import com.youku.planet.fandom.actor.vo.GuestVarietyVO;
import com.youku.planet.fandom.actor.vo.TabFilterVO;
import com.youku.planet.fandom.actor.vo.TabInfoVO;
import com.youku.planet.fandom.actor.vo.VideoItemVO;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public final class ArtistPageMapper {

    /**
     * Six tab descriptors filled by the static block. buildArtistPageItems reads them by index 0
     * to 5, so their order must match its checks: masterpiece, tv, movie, host show, guest
     * variety, cartoon.
     */
    private static final List<TabInfoVO> tabInfos = new ArrayList<>();

    /**
     * Keys passed to each TabInfoVO as its third argument. They are filled by an instance
     * initializer of an anonymous ArrayList subclass and read by position in the static block, so
     * both lists must keep the same order.
     */
    private static final List<String> tabKeys = new ArrayList<String>(6){
        {
            add("masterpiece");
            add("tv");
            add("movie");
            add("host");
            add("participate");
            add("anime");
        }
    };

    static{
        // Static initialisers run top to bottom, so tabKeys must be declared above this block or
        // get(0) would run on a null list.
        tabInfos.add(new TabInfoVO("all", "热门", tabKeys.get(0)));
        tabInfos.add(new TabInfoVO("teleplay", "电视剧", tabKeys.get(1)));
        tabInfos.add(new TabInfoVO("movie", "电影", tabKeys.get(2)));
        tabInfos.add(new TabInfoVO("variety", "主持节目", tabKeys.get(3)));
        tabInfos.add(new TabInfoVO("point", "参加综艺", tabKeys.get(4)));
        tabInfos.add(new TabInfoVO("anime", "动漫", tabKeys.get(5)));
    }
    /**
     * 转换 {@link ArtistShowListPO}对象为{@link ArtistShowListVO}对象
     */
    private static ArtistShowListVO toShowListVO(ArtistShowListPO artistShowPOs, String title){
        // A missing section becomes null rather than an empty list, and buildArtistPageItems then
        // leaves that section out.
        if (artistShowPOs == null) return null;

        ArtistShowListVO artistShowListVO = new ArtistShowListVO();

        /**
         * 1.item 的转换
         */
        List<ArtistShowPO> showPOs = artistShowPOs.mData;
        List<ArtistShowItemVO> showItemVOs = new ArrayList<>();

        if (showPOs != null){
            for (ArtistShowPO artistShowItemPO : showPOs){
                // Null entries are dropped. For example, three POs of which one is null, with
                // mHasMore true, give two show items followed by one more item.
                if (artistShowItemPO == null) continue;
                showItemVOs.add(toShowItemVO(artistShowItemPO));
            }
        }

        artistShowListVO.items = showItemVOs;

        /**
         * 2.更多数据
         */
        artistShowListVO.hasMore = artistShowPOs.mHasMore;

        // The more entry is appended after the real items, so when present it is the last element.
        // The emptiness checks in buildArtistPageItems count it as an item.
        if (artistShowListVO.hasMore){
            ArtistShowItemVO moreItem = createMoreItem();
            artistShowListVO.items.add(moreItem);
        }

        artistShowListVO.title = title;

        return artistShowListVO;
    }

    /**
     * 转换{@link ArtistShowPagePO}对象为{@link ArtistPageVO}对象
     */
    private static ArtistPageVO toArtistPageVO(ArtistShowPagePO artistShowPagePO){
        
        // The caller only passes non-null input, but a null PO still yields an empty VO with every
        // section at its default.
        ArtistPageVO artistPageVO = new ArtistPageVO();

        if(artistShowPagePO == null) return artistPageVO;
        /**
         * 1. 获取艺人信息
         */
        YoukuArtistPO artistPO = artistShowPagePO.mArtist;
        if(artistPO != null){
            artistPageVO.artistName = artistPO.mPersonname;
        }

        /**
         * 2. 动漫代表作.
         */
        artistPageVO.cartoon = toShowListVO(artistShowPagePO.mCartoon, "动漫");
        /**
         * 3. 参加综艺.
         */
        ArtistVideoListPO artistVideoListPO = artistShowPagePO.mGuestVariety;
        GuestVarietyVO guestVarietyVO;
        // Built inline because its entries are VideoItemVO, yet it follows the same rules as
        // toShowListVO: a null source gives null, null entries are skipped, and one isMore entry
        // goes at the end when mHasMore is set.
        if (artistVideoListPO ==null){
            guestVarietyVO = null;
        }else{
            guestVarietyVO = new GuestVarietyVO();
            List<VideoItemVO> videoItems = new ArrayList<>();
            List<ArtistVideoPO> videoPOs = artistVideoListPO.mData;
            if (videoPOs != null){
                for (ArtistVideoPO videoPO : videoPOs){
                    if (videoPO == null) continue;
                    VideoItemVO videoItem = new VideoItemVO();
                    videoItem.seconds = videoPO.mSeconds;
                    videoItem.thumbUrl = videoPO.mThumburl;
                    videoItem.title = videoPO.mTitle;
                    videoItem.totalVV = videoPO.mTotalVV;
                    videoItem.originalVideoId = videoPO.mOriginalVideoId;
                    videoItems.add(videoItem);
                }
            }

            guestVarietyVO.items = videoItems;
            guestVarietyVO.hasMore = artistVideoListPO.mHasMore;
            if (guestVarietyVO.hasMore){
                VideoItemVO moreItem = new VideoItemVO();
                moreItem.isMore = true;
                guestVarietyVO.items.add(moreItem);
            }
            guestVarietyVO.title = "参加综艺";
        }
        artistPageVO.guestVariety = guestVarietyVO;

        /**
         * 4. 主持节目
         */
        artistPageVO.hostShow = toShowListVO(artistShowPagePO.mHostShow, "主持节目");

        /**
         * 5. 代表作.
         */
        ArtistShowListPO artistShowListPO = artistShowPagePO.mMasterpiece;
        ArtistShowListVO masterpiece;

        if (artistShowListPO == null){
            masterpiece = null;
        }else{
            masterpiece = new ArtistShowListVO();
            // toShowItemVOs never returns null and marks each item grouped; in the shown code only
            // masterpiece items get that flag.
            masterpiece.items = toShowItemVOs(artistShowListPO.mData);

            if (masterpiece.items != null && !masterpiece.items.isEmpty()){
                // Sorting uses ArtistShowItemVO's own ordering. It must run before
                // markFirstPerCategory and the lastInList mark, since both depend on final
                // positions.
                Collections.sort(masterpiece.items);
            }

            // Example: sorted years 2020, 2020, 2018 give firstInCategory true, false, true.
            markFirstPerCategory(masterpiece.items);
            if (!masterpiece.items.isEmpty()){
                // Set on the last real item before the more entry is appended, so the more entry
                // never carries lastInList.
                masterpiece.items.get(masterpiece.items.size() - 1).lastInList = true;
            }

            masterpiece.hasMore = artistShowListPO.mHasMore;
            if (masterpiece.hasMore){
                ArtistShowItemVO moreItem = createMoreItem();
                // markFirstPerCategory ran before this entry existed, so its firstInCategory flag
                // is set here by hand.
                moreItem.firstInCategory = true;
                masterpiece.items.add(moreItem);
            }

            masterpiece.title = "代表作品";
        }
        artistPageVO.masterpiece = masterpiece;

        /**
         * 6.电影
         */
        artistPageVO.movie = toShowListVO(artistShowPagePO.mMovie, "电影");

        /**
         * 7.电视剧
         */
        artistPageVO.tv = toShowListVO(artistShowPagePO.mTv, "电视剧");
        /**
         * 8.相关明星
         */

        artistPageVO.fandomList = FandomListMapper.toFandomListVO(artistShowPagePO.mArtistFandoms);

        return artistPageVO;
    }

    /**
     * Only isMore is set; every other field keeps its Java default.
     */
    private static ArtistShowItemVO  createMoreItem() {
        // 添加更多
        ArtistShowItemVO moreItem = new ArtistShowItemVO();
        moreItem.isMore = true;
        return moreItem;
    }

    /**
     * Copies fields one to one and reads the PO without a null check; both callers skip null
     * entries first.
     */
    private static ArtistShowItemVO toShowItemVO(ArtistShowPO artistShowPO) {

        ArtistShowItemVO artistShowItemVO = new ArtistShowItemVO();
        artistShowItemVO.episodeText = artistShowPO.mEpisodeText;
        artistShowItemVO.reputation = artistShowPO.mReputation;
        artistShowItemVO.showCategory = artistShowPO.mShowCategory;
        artistShowItemVO.showName = artistShowPO.mShowName;
        artistShowItemVO.totalVV = artistShowPO.mTotalVV;
        artistShowItemVO.thumbUrl = artistShowPO.mVthumburl;
        artistShowItemVO.year = artistShowPO.mYear;
        artistShowItemVO.originalShowId = artistShowPO.mOriginalShowId;

        return artistShowItemVO;
    }

    /**
     * 构造明星主页的所有列表数据
     */
    public static List buildArtistPageItems(ArtistShowPagePO artistShowPagePO, long artistId){
        // With null input the list stays empty and is returned as is.
        List<Object> artistItems = new ArrayList<>();
        if (artistShowPagePO != null){
            ArtistPageVO artistPageVO = toArtistPageVO(artistShowPagePO);

            //Build TapInfos
            List<TabInfoVO> tabInfoVOs = new ArrayList<>();

            //根据data是否为空来确定是否添加Tab
            if (artistShowPagePO != null ){
                // Tabs are chosen from the raw PO data, not from the converted VO items, so a
                // section with empty data gets no tab. The adds run in tabInfos order, so the tab
                // list keeps that order.
                if (artistShowPagePO.mMasterpiece != null && CollectionUtils.isNotEmpty(artistShowPagePO.mMasterpiece.mData)){
                    tabInfoVOs.add(tabInfos.get(0));
                }

                if (artistShowPagePO.mTv != null && CollectionUtils.isNotEmpty(artistShowPagePO.mTv.mData)){
                    tabInfoVOs.add(tabInfos.get(1));
                }

                if (artistShowPagePO.mMovie != null && CollectionUtils.isNotEmpty(artistShowPagePO.mMovie.mData)){
                    tabInfoVOs.add(tabInfos.get(2));
                }

                if (artistShowPagePO.mHostShow != null && CollectionUtils.isNotEmpty(artistShowPagePO.mHostShow.mData)){
                    tabInfoVOs.add(tabInfos.get(3));
                }

                if (artistShowPagePO.mGuestVariety != null && CollectionUtils.isNotEmpty(artistShowPagePO.mGuestVariety.mData)){
                    tabInfoVOs.add(tabInfos.get(4));
                }

                if (artistShowPagePO.mCartoon != null && CollectionUtils.isNotEmpty(artistShowPagePO.mCartoon.mData)){
                    tabInfoVOs.add(tabInfos.get(5));
                }
            }

            /**
             * 得到明星数据
             */
            int tabIndex = 0;
            // Each show section added below takes the next index in section order, which follows
            // tab order. Example: no masterpiece data but tv and movie data present gives tv index
            // 0 and movie index 1, matching tabs teleplay and movie. All filters share the one
            // tabInfoVOs list.
            TabFilterVO tabFilterVO;

            if (artistPageVO.masterpiece != null && CollectionUtils.isNotEmpty(artistPageVO.masterpiece.items)){
                tabFilterVO = new TabFilterVO(artistPageVO.artistName, tabIndex, tabInfoVOs);
                artistPageVO.masterpiece.filter = tabFilterVO;
                artistItems.add(artistPageVO.masterpiece);
                ++tabIndex;
            }

            if (artistPageVO.tv != null && CollectionUtils.isNotEmpty(artistPageVO.tv.items)){
                tabFilterVO = new TabFilterVO(artistPageVO.artistName, tabIndex, tabInfoVOs);
                artistPageVO.tv.filter = tabFilterVO;
                artistItems.add(artistPageVO.tv);
                ++tabIndex;
            }

            if (artistPageVO.movie != null && CollectionUtils.isNotEmpty(artistPageVO.movie.items)){
                tabFilterVO = new TabFilterVO(artistPageVO.artistName, tabIndex, tabInfoVOs);
                artistPageVO.movie.filter = tabFilterVO;
                artistItems.add(artistPageVO.movie);
                ++tabIndex;
            }

            if (artistPageVO.hostShow != null && CollectionUtils.isNotEmpty(artistPageVO.hostShow.items)){
                tabFilterVO = new TabFilterVO(artistPageVO.artistName, tabIndex, tabInfoVOs);
                artistPageVO.hostShow.filter = tabFilterVO;
                artistItems.add(artistPageVO.hostShow);
                ++tabIndex;
            }

            if (artistPageVO.guestVariety != null && CollectionUtils.isNotEmpty(artistPageVO.guestVariety.items)){
                tabFilterVO = new TabFilterVO(artistPageVO.artistName, tabIndex, tabInfoVOs);
                artistPageVO.guestVariety.filter = tabFilterVO;
                artistItems.add(artistPageVO.guestVariety);
                ++tabIndex;
            }

            if (artistPageVO.cartoon != null && CollectionUtils.isNotEmpty(artistPageVO.cartoon.items)){
                tabFilterVO = new TabFilterVO(artistPageVO.artistName, tabIndex, tabInfoVOs);
                artistPageVO.cartoon.filter = tabFilterVO;
                artistItems.add(artistPageVO.cartoon);
                ++tabIndex;
            }

            // The related-star list goes last and gets no filter or tab index.
            if (artistPageVO.fandomList != null && CollectionUtils.isNotEmpty(artistPageVO.fandomList.items)){
                artistItems.add(artistPageVO.fandomList);
            }
        }

        /**
         *  默认一些处理
         */
        for (Object item : artistItems){
            // Each section type has its own artistId field, so the id is set through a cast per
            // type; items of any other type are left untouched.
            if(item instanceof ArtistShowListVO){
                ArtistShowListVO dest = ((ArtistShowListVO) item);
                dest.artistId = artistId;
            }else if (item instanceof GuestVarietyVO){
                GuestVarietyVO dest = ((GuestVarietyVO) item);
                dest.artistId = artistId;
            }else if (item instanceof FandomListVO){
                FandomListVO dest = ((FandomListVO) item);
                dest.artistId = artistId;
            }
        }

        return artistItems;
    }

    /**
     * 标记是否第一在组内
     */
    private static void markFirstPerCategory(List<ArtistShowItemVO> showItems){
        // Null or empty input is ignored.
        if (showItems == null || showItems.isEmpty()) return;

        // Holds the years already seen. Each year is flagged only the first time it appears in
        // list order, so the flags mark group starts only if equal years sit next to each other
        // after the preceding sort.
        List<Integer> existYears = new Vector<>();
        for(ArtistShowItemVO showItem : showItems){
            int year = showItem.year;
            if (!existYears.contains(year)){
                showItem.firstInCategory = true;
                existYears.add(year);
            }
        }
    }

    /**
     * 转换代表作的数据为{@link ArtistShowItemVO}类型列表
     */
    private static List<ArtistShowItemVO> toShowItemVOs(List<ArtistShowPO> showPOs){
        // Returns an empty list for null input, never null, so the masterpiece branch can read
        // items without a null check.
        List<ArtistShowItemVO> items = new ArrayList<>();
        if (showPOs == null) return items;

        for (ArtistShowPO po : showPOs){
            if (po == null) continue;
            ArtistShowItemVO itemVO = toShowItemVO(po);
            itemVO.grouped = true;
            items.add(itemVO);
        }

        return items;
    }
}
