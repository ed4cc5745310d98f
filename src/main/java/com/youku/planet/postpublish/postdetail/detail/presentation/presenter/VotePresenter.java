/*
 * Sends one vote request built from the fandom, the post, the vote and the chosen option ids, then
 * hands the view the server's vote mapped back for display. A failure that the shared error
 * handler does not take is reported as no network.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.presenter;

import com.youku.planet.api.community.data.PostVotePO;
import com.youku.planet.api.community.data.PostVoteRO;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.data.error.ErrorHandler;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.post.presentation.mapper.PostVoteMapper;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IPostVoteView;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;

import java.util.List;

/**
 * Votes on a post's vote with the chosen options; the view gets the vote as the server counted
 * it.
 */
public class VotePresenter extends BasePresenter<IPostVoteView> {

    public VotePresenter(IPostVoteView view) {
        super(view);
    }

    public void vote(long fandomId, long postId, Long voteId, List<Long> optionIds) {
        PostVoteRO ro = new PostVoteRO();
        ro.mFandomId = fandomId;
        ro.mPostId = postId;
        // A missing vote id is sent as 0 rather than failing on unboxing.
        ro.mVoteId = voteId == null ? 0 : voteId;
        ro.mOptionIds = optionIds;
        // The option list is passed on as given, with no check for duplicates or emptiness.
        execute(PostRepositoryImpl.getInstance().vote(ro), new BaseSubscriber<PostVotePO>() {
            @Override
            public void onNext(PostVotePO vote) {
                mBindView.updateVote(PostVoteMapper.convertVote(vote));
            }

            @Override
            public void onError(Throwable e) {
                // handle returns false when it did not deal with the error itself; only then is
                // the no-network toast shown.
                if (!new ErrorHandler().handle(e)) {
                    ToastHelper.show(R.string.publish_no_network);
                }
            }
        });
    }
}
