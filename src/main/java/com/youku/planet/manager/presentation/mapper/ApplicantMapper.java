/*
 * Converts applicant data objects into presentation models: one static method copies an
 * applicant's counters into a UserStats, and the other turns a list of approval or rejection text
 * items into FansItem entries. Neither keeps any state.
 */
package com.youku.planet.manager.presentation.mapper;

import android.support.annotation.NonNull;

import com.youku.planet.api.community.data.ApplicantPO;
import com.youku.planet.api.community.data.ApprovalTextItemPO;
import com.youku.planet.manager.presentation.model.FansItem;
import com.youku.planet.manager.presentation.model.UserStats;

import java.util.ArrayList;
import java.util.List;

/**
 * 将PO数据映射成VO数据
 * <p>
 * 主要是ApplicantPO、ApprovalTextItemPO
 *
 */
public final class ApplicantMapper {

    /**
     * 将星球申请人ApplicantPO映射成Presentation层的数据
     *
     * @param po 申请人信息PO
     * @return Presentation层数据
     */
    public static UserStats toApplicantInfo(@NonNull ApplicantPO po) {
        // Counters are copied field by field; mSilenceCount becomes the shutup count and
        // mReplyCount becomes the reply count.
        UserStats info = new UserStats();
        info.setBlackCount(po.mBlackCount);
        info.setSignInDays(po.mSignInDays);
        info.setShutupCount(po.mSilenceCount);
        info.setReplies(po.mReplyCount);
        info.setPostCount(po.mPostCount);
        return info;
    }

    /**
     * 将审批结果映射为FansItem列表
     *
     * @param items 审批结果
     * @return FansItem列表
     */
    public static List<FansItem> toApprovalTextList(List<ApprovalTextItemPO> items) {
        // The result is never null. A null input gives an empty list, and null entries are
        // skipped, so the output can be shorter than the input while keeping its order.
        List<FansItem> list = new ArrayList<>();
        if (items != null) {
            for (ApprovalTextItemPO item : items) {
                if (item != null) {
                    FansItem fansItem = new FansItem();
                    fansItem.setLabel(item.mAdvice);
                    fansItem.setType(item.mAdviceType);
                    list.add(fansItem);
                }
            }
        }

        return list;
    }
}
