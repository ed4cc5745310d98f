/*
 * Builds the content part of an image post card. The constructor inflates the layout once and
 * finds its views, and bindData fills them from a PostCardImageContent. Both text fields go
 * through PostCardTextView, so emoji codes are parsed. A tap first navigates to detailUrl and then
 * tells the optional listener.
 */
package com.youku.planet.postcard.proxy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.community.R;
import com.youku.planet.postcard.PostClickListener;
import com.youku.planet.postcard.model.PostCardImageContent;
import com.youku.planet.postcard.view.PostCardTextView;
import com.youku.uikit.image.NetworkImageView;

/**
 * An image post card: title, text and its first picture; a tap opens the post.
 */
public class ImagePostContentProxy extends PostContentProxy<PostCardImageContent> {
    private final PostCardTextView mTitle;
    private final PostCardTextView mContent;
    private final NetworkImageView mImage;

    public ImagePostContentProxy(Context context) {
        // The layout is inflated without a parent, so whoever uses mRootView must attach it. It is
        // the same layout NormalPostContentProxy uses.
        mRootView = LayoutInflater.from(context).inflate(R.layout.postcard_layout_post_content, null);
        mTitle = (PostCardTextView) mRootView.findViewById(R.id.tv_card_title);
        mContent = (PostCardTextView) mRootView.findViewById(R.id.tv_card_content);
        mImage = (NetworkImageView) mRootView.findViewById(R.id.niv_post_card_image);
    }

    @Override
    public void bindData(final PostCardImageContent vo, final PostClickListener listener) {
        mTitle.setSpanText(vo.title);
        mContent.setSpanText(vo.content);
        // Visibility is set on every bind, so a view that earlier showed a picture does not keep
        // it when bound to a card that has none.
        mImage.setVisibility(vo.images.isEmpty() ? View.GONE : View.VISIBLE);
        if (!vo.images.isEmpty()) {
            mImage.setUrl(vo.images.get(0).imageUrl);
        }
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NavBuilder().fromUrl(vo.detailUrl).build().navigate();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
