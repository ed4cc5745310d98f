/*
 * Puts a TextVoteView into the container the base editor supplies and answers the base class's
 * queries from that view's current options: the texts, how many there are, and whether any exist.
 * It reports no images. Re-editing fills the view with the saved option titles in order.
 * onBindVoteItemView must run before any other method here, since they all read mTextVoteView.
 */
package com.youku.planet.postpublish.publish.vote.view;

import android.view.ViewGroup;
import android.widget.EditText;

import com.youku.planet.postpublish.publish.post.presentation.vo.PostVoteOptionModel;
import com.youku.planet.postpublish.publish.widget.vote.TextVoteView;

import java.util.ArrayList;
import java.util.List;

/**
 * The vote editor with text options.
 */
public class TextVoteFragment extends AbstractVoteFragment {
    public static final int TEXT_VOTE_TYPE = 1;

    private TextVoteView mTextVoteView;

    @Override
    protected void onBindVoteItemView(ViewGroup parent) {
        mTextVoteView = new TextVoteView(getActivity());
        parent.addView(mTextVoteView);
    }

    @Override
    protected void fillVoteItemViewReedit(List<PostVoteOptionModel> voteModels) {
        List<String> options = new ArrayList<>();
        for (PostVoteOptionModel model : voteModels) {
            options.add(model.getTitle());
        }
        mTextVoteView.fillDataReedit(options);
    }

    @Override
    public List<String> getTextList() {
        return mTextVoteView.getOptions();
    }

    @Override
    public List<String> getImagePathList() {
        // A new empty list is returned on each call, because text options carry no images.
        return new ArrayList<>();
    }

    @Override
    protected int getVoteItemCount() {
        return getTextList().size();
    }

    @Override
    public int getVoteType() {
        return TEXT_VOTE_TYPE;
    }

    @Override
    protected boolean hasVoteItem() {
        return !getTextList().isEmpty();
    }

    @Override
    protected void onVoteItemLack() {
        super.onVoteItemLack();
        // After the base handling, the keyboard opens on the first blank option box; if none is
        // blank, only the base handling runs.
        EditText empty = mTextVoteView.getFirstEmptyEditText();
        if (empty != null) {
            showInputMethod(empty);
        }
    }
}
