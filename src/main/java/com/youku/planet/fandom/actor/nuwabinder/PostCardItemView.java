/*
 * Inflates the post card layout and fills its three sub-views from a PostCard. onCreateView looks
 * up the sub-views and keeps them in fields. onBindView then pushes the header, content and
 * operation data into them on every bind. Taps are left to the sub-views themselves, so the list's
 * listener is dropped.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.postcard.subview.PostCardContentView;
import com.youku.planet.postcard.subview.PostCardHeaderView;
import com.youku.planet.postcard.subview.PostCardOperationView;
import com.youku.uiframework.nuwa.NuwaBinder;

/**
 * A post of a feed as a card: header (publisher, time, reads, report menu), content (text and
 * picture, or vote) and the praise, comment and share bar; the card's views handle their taps.
 */
public class PostCardItemView extends NuwaBinder<PostCard> {
    /**
     * Set by onCreateView and written through by onBindView, so onCreateView must have run first
     * on this binder.
     */
    private PostCardHeaderView mHeaderView;
    private PostCardContentView mContentView;
    private PostCardOperationView mOperationView;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fandom_item_post, parent, false);
        mHeaderView = (PostCardHeaderView) view.findViewById(R.id.post_card_header);
        mContentView = (PostCardContentView) view.findViewById(R.id.post_card_content);
        mOperationView = (PostCardOperationView) view.findViewById(R.id.post_card_operation);
        return view;
    }

    /**
     * Ignoring the list's listener keeps the card's own sub-views as the only tap handlers.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, PostCard data) {
        // bindContentView receives the whole card first; the setters after it then write each
        // header field from the same card.
        mHeaderView.bindContentView(data);
        mHeaderView.setFandomId(data.fandomId);
        mHeaderView.setPublisherId(data.publisherId);
        mHeaderView.setHeadImage(data.publisherAvatar);
        mHeaderView.setPostPublisher(data.publisherName);
        mHeaderView.setPostPublishTime(data.publishTime);
        mHeaderView.setPostViewCount(data.viewCount);
        mHeaderView.setDetailUrl(data.detailUrl);
        mContentView.bindContentView(data);
        mOperationView.bindOperationView(data);
        // Counts are passed as text: String.valueOf turns a commentCount of 12 into "12". The like
        // count and the liked flag come from praiseInfo.
        mOperationView.setCommentCount(String.valueOf(data.commentCount));
        mOperationView.setFavoriteCount(String.valueOf(data.praiseInfo.likeCount));
        mOperationView.setPraiseIcon(data.praiseInfo.liked);
    }
}
