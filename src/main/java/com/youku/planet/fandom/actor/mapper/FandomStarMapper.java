/*
 * Converts star POs into ActorVo entries for a show's performer list. It copies name, avatar, home
 * page link and act tags, and turns an optional arrival object into a badge.
 */
package com.youku.planet.fandom.actor.mapper;

import com.youku.planet.api.community.data.FandomStarArrivalPO;
import com.youku.planet.api.community.data.FandomStarPO;
import com.youku.planet.fandom.actor.nuwavo.ActorVo;
import com.youku.planet.fandom.actor.nuwavo.StarArrivalVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换明星对Item
 */
public final class FandomStarMapper {

    /**
     * Never returns null, and null entries are dropped. Every VO gets the caller's fandomId rather
     * than a value from its own PO.
     */
    public static List<ActorVo> toFandomStarVOs(List<FandomStarPO> fandomStarItemPOs, long fandomId){
        List<ActorVo> vos = new ArrayList<>();

        if (fandomStarItemPOs != null){
            for (FandomStarPO starItemPO : fandomStarItemPOs){
                if (starItemPO == null) continue;

                ActorVo fandomStarVO = new ActorVo();
                // The act value from the PO is stored as the VO's tags without conversion.
                fandomStarVO.tags = starItemPO.mAct;
                fandomStarVO.avatarUrl = starItemPO.mHeadPicUrl;
                fandomStarVO.url = starItemPO.mHomePageUrl;
                fandomStarVO.name = starItemPO.mName;
                fandomStarVO.id = fandomId;

                FandomStarArrivalPO fandomStarArrivalPO = starItemPO.mStarArrivalVO;
                StarArrivalVO starArrivalVO;
                // Without an arrival object the badge is null. When one is present, only its
                // status is copied into a new StarArrivalVO.
                if(fandomStarArrivalPO == null){
                    starArrivalVO = null;
                }else{
                    starArrivalVO = new StarArrivalVO();
                    starArrivalVO.status = fandomStarArrivalPO.mStarArrivalStatus;
                }

                fandomStarVO.badge = starArrivalVO;

                vos.add(fandomStarVO);
            }
            
        }

        return vos;
    }
}
