package com.youku.planet.fandom.actor.nuwabinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.community.R;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.postcard.model.PostCardImageContent;
import com.youku.uiframework.nuwa.NuwaBinder;
import com.youku.utils.CountFormatter;

/**
 * A post of a fandom feed: title, text, likes and replies; a tap opens the post.
 */
public class PostCardItemView extends NuwaBinder<PostCard> {
    private TextView mTitle;
    private TextView mCounts;
    private String mDetailUrl;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fandom_item_post, parent, false);
        mTitle = (TextView) view.findViewById(R.id.tv_post_title);
        mCounts = (TextView) view.findViewById(R.id.tv_post_counts);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mDetailUrl)) {
                    new NavBuilder().fromUrl(mDetailUrl).build().navigate();
                }
            }
        });
        return view;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, PostCard data) {
        mDetailUrl = data.detailUrl;
        if (data instanceof PostCardImageContent) {
            PostCardImageContent card = (PostCardImageContent) data;
            mTitle.setText(TextUtils.isEmpty(card.title) ? card.content : card.title + "\n" + card.content);
        }
        mCounts.setText(convertView.getResources().getString(R.string.fandom_post_counts,
                CountFormatter.formatCount(data.praiseInfo.likeCount), CountFormatter.formatCount(data.commentCount)));
    }
}
