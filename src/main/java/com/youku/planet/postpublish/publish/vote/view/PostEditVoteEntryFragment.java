/*
 * Builds the two vote editors inside a child container and sends action bar taps and picker
 * results to whichever editor is current. The editors are first created in onViewCreated. A later
 * planet pick rebuilds them, so their arguments carry the new fandom id. In create mode both
 * editors are added and switched by hiding and showing, and each is told of the other's topic
 * changes. In re-edit mode only the editor matching the saved vote's type is added and the tabs
 * are hidden. Send and back go to the current editor's presenter, with the re-edit or create call
 * chosen by mode.
 */
package com.youku.planet.postpublish.publish.vote.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.presentation.helper.PublishSessionHelper;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixDataHolder;
import com.youku.planet.postpublish.publish.widget.fandomselect.FandomSelectActionBarFragment;
import com.youku.planet.postpublish.publish.widget.fandomselect.FandomSelectVO;
import com.youku.uiframework.widget.ActionBarLayout;

/**
 * The vote post page: a text vote and an image vote editor under two tabs, sharing the topic,
 * for the planet picked in the action bar. Re-editing shows only the editor of the vote's type.
 */
public class PostEditVoteEntryFragment extends FandomSelectActionBarFragment implements View.OnClickListener {
    private TextView mTextTab;
    private TextView mImageTab;
    private TextVoteFragment mTextVote;
    private ImageVoteFragment mImageVote;
    /**
     * Null until addEditors runs, so it also marks whether the editors exist yet.
     */
    private AbstractVoteFragment mCurrent;
    /**
     * Stays 0 until a planet is picked, and is passed to the editors as a string.
     */
    private long mFandomId;
    private boolean mReedit;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_vote_entry, container, false);
        mTextTab = (TextView) view.findViewById(R.id.tv_vote_tab_text);
        mImageTab = (TextView) view.findViewById(R.id.tv_vote_tab_image);
        mTextTab.setOnClickListener(this);
        mImageTab.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle("发起投票");
        addTextAction(R.id.publish_action_send_post, R.string.publish_vote_publish);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A missing "editMode" param means create mode; the mode is read before the super call so
        // it is already set whenever editors are built.
        mReedit = getParams().getInt("editMode", AbstractVoteFragment.MODE_CREATE) == AbstractVoteFragment.MODE_REEDIT;
        super.onViewCreated(view, savedInstanceState);
        showSuccess();
        // Editors are created here only once per fragment instance; later rebuilds come from
        // onFandomSelect.
        if (mCurrent == null) {
            addEditors();
        }
    }

    @Override
    protected void onFandomSelect(FandomSelectVO vo) {
        mFandomId = vo.getFandomId();
        // Before the editors exist the id is only stored, and onViewCreated uses it. After that, a
        // new pick builds fresh editors that replace the old ones in the container, along with
        // whatever was typed in them.
        if (mCurrent != null) {
            addEditors();
        }
    }

    private Bundle editorArguments() {
        // The arguments are copied, so each editor gets its own bundle with the host's params plus
        // the fandom id; for example, id 123 is stored as "123".
        Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        args.putString("fandom_id", String.valueOf(mFandomId));
        return args;
    }

    private void addEditors() {
        mTextVote = new TextVoteFragment();
        // editorArguments is called once per editor, so the two fragments never share one Bundle.
        mTextVote.setArguments(editorArguments());
        mImageVote = new ImageVoteFragment();
        mImageVote.setArguments(editorArguments());
        if (mReedit) {
            PostModel post = PostMixDataHolder.getInstance().getReeditData();
            // Any missing link in the re-edit data, or a type other than the image vote type,
            // falls back to the text editor.
            boolean image = post != null && post.getContent() != null && post.getContent().getPostVoteModel() != null
                    && post.getContent().getPostVoteModel().getType() == PublishSessionHelper.getImageVoteType();
            mCurrent = image ? mImageVote : mTextVote;
            mTextTab.setVisibility(View.GONE);
            mImageTab.setVisibility(View.GONE);
            // replace removes every fragment already in the container, and commitNow attaches the
            // editor before the method returns.
            getChildFragmentManager().beginTransaction().replace(R.id.vote_editor_container, mCurrent).commitNow();
            return;
        }
        // Topic changes are passed both ways, so both tabs show the same topic.
        mTextVote.setTopicChangeListener(mImageVote);
        mImageVote.setTopicChangeListener(mTextVote);
        // replace first clears any older editors; the image editor is then added hidden, so only
        // the text editor shows. commitNow lets select hide and show right away.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.vote_editor_container, mTextVote)
                .add(R.id.vote_editor_container, mImageVote)
                .hide(mImageVote)
                .commitNow();
        select(mTextVote);
    }

    private void select(AbstractVoteFragment editor) {
        mCurrent = editor;
        mTextTab.setSelected(editor == mTextVote);
        mImageTab.setSelected(editor == mImageVote);
        // The other editor is hidden and the chosen one shown in one synchronous transaction;
        // choosing the tab already shown just shows it again.
        getChildFragmentManager().beginTransaction()
                .hide(editor == mTextVote ? mImageVote : mTextVote).show(editor).commitNow();
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the image tab selects the text editor.
        select(v == mImageTab ? mImageVote : mTextVote);
    }

    @Override
    protected void onActionClick(int actionId, ActionBarLayout.Action action) {
        // Both branches rely on mCurrent having been set in onViewCreated.
        if (actionId == R.id.publish_action_send_post) {
            if (mReedit) {
                mCurrent.getPresenter().submitReedit();
            } else {
                mCurrent.getPresenter().submitCreate();
            }
        } else if (actionId == ActionBarLayout.ACTION_BACK) {
            // In re-edit mode back closes the page through the presenter; in create mode the
            // presenter handles the back request. Other action ids are ignored.
            if (mReedit) {
                mCurrent.getPresenter().handleClose();
            } else {
                mCurrent.getPresenter().handleBackRequest();
            }
        }
    }

    /**
     * The pickers answer this page: an image pick goes to the image vote, the others (the topic)
     * to the editor shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This code is checked first, so such a result goes to the image editor even while the
        // text tab is shown. Other codes go to the current editor, and results that arrive before
        // the editors exist are dropped.
        if (requestCode == 4104 && mImageVote != null) {
            mImageVote.onActivityResult(requestCode, resultCode, data);
        } else if (mCurrent != null) {
            mCurrent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
