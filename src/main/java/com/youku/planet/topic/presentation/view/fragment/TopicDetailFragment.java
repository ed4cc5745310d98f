/*
 * Loads one topic through TopicDetailPresenter and shows it in a state view: loading first, then
 * either the content or a failure with retry. When the model arrives, the header fields are filled
 * and a fresh HotPostListFragment is put in the post container, seeded with the pinned posts and a
 * header row that leads to the related topics. Share and join clicks go straight to the presenter.
 */
package com.youku.planet.topic.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youku.planet.community.R;
import com.youku.planet.home.presentation.model.HeaderItem;
import com.youku.planet.topic.presentation.port.ITopicDetailView;
import com.youku.planet.topic.presentation.post.TopicModel;
import com.youku.planet.topic.presentation.presenter.TopicDetailPresenter;
import com.youku.uiframework.StateViewFragment;
import com.youku.uiframework.widget.StateView;

/**
 * A topic's page (param id): name, description, cover and counts, share and join, and below them
 * its hot posts, which turn into its new posts when there are none.
 */
public class TopicDetailFragment extends StateViewFragment implements ITopicDetailView {
    private TopicDetailPresenter mPresenter;
    private TextView mName;
    private TextView mDesc;
    private TextView mCounts;
    private ImageView mCover;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_fragment_detail, container, false);
        mName = (TextView) view.findViewById(R.id.topic_name);
        mDesc = (TextView) view.findViewById(R.id.topic_desc);
        mCounts = (TextView) view.findViewById(R.id.topic_counts);
        mCover = (ImageView) view.findViewById(R.id.topic_cover);
        // A missing id gives -1.
        mPresenter = new TopicDetailPresenter(this, getParams().getLong("id", -1));
        registerPageLifecycle(mPresenter);
        view.findViewById(R.id.topic_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.shareTopic(getActivity(), v);
            }
        });
        view.findViewById(R.id.topic_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.joinTopic(TopicDetailFragment.this);
            }
        });
        return view;
    }

    @Override
    protected void onLoadFinished() {
        // The loading state is shown before each request, so a retry hides the failure view until
        // the presenter answers.
        showLoading();
        mPresenter.loadDetail();
    }

    @Override
    protected void onRetryRequested() {
        showLoading();
        mPresenter.reload();
    }

    @Override
    public void renderTopicDetailModel(TopicModel model) {
        mName.setText(model.getTopicName());
        mDesc.setText(model.getTopicDesc());
        // The counts string gets the post count first and the user count second.
        mCounts.setText(getString(R.string.topic_counts, model.postCount, model.userCount));
        Glide.with(this).load(model.getCoverUrl()).placeholder(R.drawable.topic_cover_placeholder).into(mCover);
        showSuccess();
        // Each render builds a new hot list and replaces whatever the container held, so a second
        // render does not stack two lists.
        HotPostListFragment posts = new HotPostListFragment();
        Bundle args = new Bundle();
        args.putString("id", String.valueOf(model.getTopicId()));
        posts.setArguments(args);
        // The pinned posts and the header must be set before the commit, because the hot list
        // passes them to its presenter when that presenter is created.
        posts.setPinnedPosts(model.pinnedPosts);
        // A tap on this header row opens the related-topics page for this topic id, through the
        // post adapter's click handler.
        posts.setHeaderItem(new HeaderItem(getString(R.string.topic_related),
                "youku://planet/fans_topic_related?id=" + model.getTopicId()));
        // Allowing state loss lets the swap go through even if the model arrives after the page
        // has saved its state; the transaction may then be missing if the page is later restored.
        getChildFragmentManager().beginTransaction().replace(R.id.topic_post_container, posts).commitAllowingStateLoss();
    }

    @Override
    public void handleLoadFailure(Throwable error) {
        // The message goes to the failure state and is also written directly into the failed
        // view's text, when that view and its text field exist.
        showFailure(error.getMessage());
        View failed = getStateView().getStateView(StateView.State.FAILED);
        if (failed != null && failed.findViewById(R.id.textview_load_failed) != null) {
            ((TextView) failed.findViewById(R.id.textview_load_failed)).setText(error.getMessage());
        }
    }
}
