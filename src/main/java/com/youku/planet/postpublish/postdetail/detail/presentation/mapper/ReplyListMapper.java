/*
 * Builds a ReplyListModel from a reply page, mapping each reply through ReplyMapper in server
 * order; buildReplyModel maps a single reply the same way.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.mapper;

import com.youku.planet.api.community.data.PostRepliesPO;
import com.youku.planet.api.community.data.PostReplyPO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.ReplyListModel;

/**
 * Turns a page of replies into reply rows.
 */
public final class ReplyListMapper {

    public static ReplyListModel convert(PostRepliesPO po) {
        ReplyListModel model = new ReplyListModel();
        // Never returns null. A null page leaves the model's defaults, and adding relies on
        // ReplyListModel creating replies non-null.
        if (po != null) {
            model.count = po.mCount;
            model.hasMore = po.mHasMore;
            if (po.mReplies != null) {
                for (PostReplyPO reply : po.mReplies) {
                    model.replies.add(ReplyMapper.transform(reply));
                }
            }
        }
        return model;
    }

    public static PostReplyModel buildReplyModel(PostReplyPO po) {
        return ReplyMapper.transform(po);
    }
}
