/*
 * Converts a related-star response into a FandomListVO with a fixed title and one FandomItemVO per
 * non-null entry.
 */
package com.youku.planet.fandom.actor.mapper;

import com.youku.planet.api.community.data.FandomListPO;
import com.youku.planet.api.community.data.FandomPO;
import com.youku.planet.fandom.actor.vo.FandomItemVO;
import com.youku.planet.fandom.actor.vo.FandomListVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @see FandomListPO
 */
public final class FandomListMapper {

    /**
     * 转换为 {@code FandomListVO}类型
     */
    public static FandomListVO toFandomListVO(FandomListPO fandomListPO){
        FandomListVO fandomListVO = new FandomListVO();

        // A null PO gives a VO with neither title nor items set.
        if (fandomListPO == null) return fandomListVO;

        fandomListVO.title = "相关明星";

        List<FandomPO> fandomPOs = fandomListPO.mFandoms;
        List<FandomItemVO> fandomItems = new ArrayList<>();

        // A null list gives an empty items list, and null entries are skipped.
        if (fandomPOs != null){
            for (FandomPO fandomPO : fandomPOs){
                if (fandomPO == null) continue;
                FandomItemVO fandomItem = new FandomItemVO();
                fandomItem.artistName = fandomPO.mArtistName;
                fandomItem.headPicUrl = fandomPO.mHeadPicUrl;
                fandomItem.id = fandomPO.mId;
                fandomItem.schemaUrl = fandomPO.mSchemaUrl;
                // hasId is false only for an id of 0; for example, id 12 gives true and id 0 gives
                // false.
                fandomItem.hasId = fandomPO.mId !=0;
                fandomItems.add(fandomItem);
            }
        }

        fandomListVO.items = fandomItems;

        return fandomListVO;
    }
}
