/*
 * Converts post-list tab responses and fandom position responses into view objects. The two
 * methods are independent and handle null entries differently.
 */
package com.youku.planet.fandom.actor.mapper;

import com.youku.planet.api.community.data.FandomPositionPO;
import com.youku.planet.api.community.data.PostListTabPO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabVO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabsVO;
import com.youku.planet.fandom.actor.vo.FandomPositionVO;

import java.util.ArrayList;
import java.util.List;

public final class PostTabMapper {

    public static PostListTabsVO toPostListTabsVO(List<PostListTabPO> postListTabsPO){
        PostListTabsVO postListTabsVO = new PostListTabsVO();

        // A null list returns a VO whose tabs field was never assigned.
        if (postListTabsPO == null) return postListTabsVO;

        List<PostListTabVO> tabVOs = new ArrayList<>();
        for (int i = 0; i < postListTabsPO.size(); ++i){
            PostListTabPO tabPO = postListTabsPO.get(i);

            // Null entries become blank tab VOs instead of being dropped, so tab positions match
            // input positions. For example, A, null, B gives three tabs with an empty middle one.
            PostListTabVO tabVO = new PostListTabVO();

            if (tabPO != null){
                tabVO.tabName = tabPO.mTabName;
                // The PO's tab id is stored in the VO's tagId field.
                tabVO.tagId = tabPO.mTabId;
                tabVO.actionType = tabPO.mActionType;
            }

            tabVOs.add(tabVO);
        }

        postListTabsVO.tabs = tabVOs;

        return postListTabsVO;
    }

    /**
     * 将{@link FandomPositionPO}列表转换为{@link FandomPositionVO}列表
     */
    public static List<FandomPositionVO> toFandomPositionVOs(List<FandomPositionPO> positionsPO){
        List<FandomPositionVO> items = new ArrayList<>();

        if (positionsPO != null){
            for (FandomPositionPO po : positionsPO){
                // Unlike toPostListTabsVO, null entries are dropped here, so the output can be
                // shorter than the input. Only the Android schema is copied.
                if (po == null) continue;
                FandomPositionVO item = new FandomPositionVO();
                item.id = po.mFandomId;
                item.schema = po.mAndroidSchema;
                item.pic = po.mPic;
                item.title = po.mTitle;
                items.add(item);
            }
        }

        return items;
    }
}
