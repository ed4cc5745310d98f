/*
 * Converts a PostVotePO into a MixedPostVote by mapping each option to a PostVoteOptionModel and
 * copying the vote's title, description, totals, timestamps and state flags. It returns null for a
 * null PO, and PostMapper uses that null to decide whether to attach a vote at all.
 */
package com.youku.planet.postpublish.publish.post.presentation.mapper;

import com.youku.planet.api.community.data.PostVotePO;
import com.youku.planet.api.community.data.PostVoteVOVoteOptionVO;
import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostVoteOptionModel;

import java.util.ArrayList;
import java.util.List;

public final class PostVoteMapper {

    public static MixedPostVote convertVote(PostVotePO postVotePO) {
        // The null return is intentional: callers treat null as meaning the post has no vote,
        // rather than receiving an empty vote.
        if (postVotePO == null) {
            return null;
        }

        MixedPostVote mixedPostVote = new MixedPostVote();
        List<PostVoteVOVoteOptionVO> postVoteVOVoteOptionVOs = postVotePO.mOptions;
        List<PostVoteOptionModel> voteOptionModels = new ArrayList<PostVoteOptionModel>();
        for (PostVoteVOVoteOptionVO postVoteVOVoteOptionVO : postVoteVOVoteOptionVOs) {
            // Null options are skipped, so the output can be shorter than mOptions; three options
            // with one null give two models in source order.
            if (postVoteVOVoteOptionVO != null) {
                PostVoteOptionModel postVoteVOVoteOption = new PostVoteOptionModel();
                postVoteVOVoteOption.setImageUrl(postVoteVOVoteOptionVO.mImageUrl);
                postVoteVOVoteOption.setCount(postVoteVOVoteOptionVO.mCount);
                postVoteVOVoteOption.setOptionId(postVoteVOVoteOptionVO.mOptionId);
                postVoteVOVoteOption.setOption(postVoteVOVoteOptionVO.mOption);
                postVoteVOVoteOption.setVote(postVoteVOVoteOptionVO.mIsVote);
                voteOptionModels.add(postVoteVOVoteOption);

            }
        }

        mixedPostVote.setOptions(voteOptionModels);
        mixedPostVote.setDescription(postVotePO.mDescription);
        mixedPostVote.setVoteId(postVotePO.mVoteId);
        mixedPostVote.setType(postVotePO.mType);
        mixedPostVote.setTitle(postVotePO.mTitle);
        mixedPostVote.setGmtCreate(postVotePO.mGmtCreate);
        // The total is copied from the PO as is and is not summed from the option counts above.
        mixedPostVote.setTotalCount(postVotePO.mTotalCount);
        mixedPostVote.setGmtExpiration(postVotePO.mGmtExpiration);
        mixedPostVote.setExpired(postVotePO.mExpired);
        mixedPostVote.setVoted(postVotePO.mVoted);
        mixedPostVote.setOptionalNumber(postVotePO.mOptionalNumber);

        return mixedPostVote;
    }
}
