/*
 * Builds a new PostVoteDetailView on each onCreateView and hands it the bound vote; the page's
 * listener is passed to that view's children.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.postpublish.publish.widget.vote.PostVoteDetailView;
import com.youku.uiframework.nuwa.NuwaItemView;

/**
 * The vote of a post; its commit button goes to the page's click listener.
 */
public class PostVoteView extends NuwaItemView<PostVoteVO> {
    private final Context mContext;
    /**
     * Set in onCreateView; setOnClickListener reads it, so calling that earlier fails on null.
     */
    private PostVoteDetailView mVoteView;

    public PostVoteView(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        mVoteView = new PostVoteDetailView(mContext);
        return mVoteView;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, PostVoteVO data) {
        mVoteView.setPostVoteModel(data.vote);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mVoteView.setChildClickListener(listener);
    }
}
