/*
 * Hosts one content view per post type in a vertical LinearLayout and shows only the one matching
 * the bound card. Each proxy is created, and its root view added, when the first card of its type
 * arrives, and is reused after that; every bind hides the other roots. Tags on this view are reset
 * on each bind, and a video player view is stored under the hover-player tag only for star content
 * with contentType 2.
 */
package com.youku.planet.postcard.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.planet.community.R;
import com.youku.planet.postcard.PostClickListener;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.postcard.model.PostCardImageContent;
import com.youku.planet.postcard.model.PostCardStarContent;
import com.youku.planet.postcard.model.PostCardVoteContent;
import com.youku.planet.postcard.proxy.ImagePostContentProxy;
import com.youku.planet.postcard.proxy.NormalPostContentProxy;
import com.youku.planet.postcard.proxy.VoteContentProxy;
import com.youku.uikit.toast.ToastHelper;

public class PostCardContentView extends LinearLayout {
    private final Context mContext;
    private ImagePostContentProxy mImagePostContentProxy;
    private NormalPostContentProxy mNormalContentProxy;
    private VoteContentProxy mVoteContentProxy;

    public PostCardContentView(Context context) {
        this(context, null);
    }

    public PostCardContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostCardContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.mContext = context;
    }

    /**
     * Sets every child except view to GONE and view to VISIBLE; callers add view as a child before
     * calling this.
     */
    private void hideOtherViews(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != view) {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    public void bindContentView(PostCard vo) {
        bindContentView(vo, null);
    }

    public void bindContentView(PostCard vo, PostClickListener listener) {
        // A null card shows a toast and returns before the tags are reset, so the previously bound
        // content and tags stay as they were.
        if (vo == null) {
            ToastHelper.show("传入的页卡VO是null");
            return;
        }
        // Both tags are cleared first so that a tag set for an earlier video card does not remain
        // on a card that sets none.
        setTag(null);
        setTag(R.id.hover_player_video_model_tag, null);
        // A card of none of the three types still has its tags cleared, but no child's visibility
        // changes.
        if (vo instanceof PostCardStarContent) {
            PostCardStarContent postContent = (PostCardStarContent) vo;
            if (this.mNormalContentProxy == null) {
                this.mNormalContentProxy = new NormalPostContentProxy(this.mContext);
                addView(this.mNormalContentProxy.mRootView);
            }
            this.mNormalContentProxy.bindData(postContent, listener);
            hideOtherViews(this.mNormalContentProxy.mRootView);
            if (postContent.contentType == 2) {
                setTag(R.id.hover_player_video_model_tag, this.mNormalContentProxy.getVideoPlayerView());
            }
        } else if (vo instanceof PostCardVoteContent) {
            if (this.mVoteContentProxy == null) {
                // Only the vote proxy receives this view as its inflation parent, so its root gets
                // LinearLayout layout params; the other proxies are built from the context alone.
                this.mVoteContentProxy = new VoteContentProxy(this.mContext, this);
                addView(this.mVoteContentProxy.mRootView);
            }
            this.mVoteContentProxy.bindData((PostCardVoteContent) vo, listener);
            hideOtherViews(this.mVoteContentProxy.mRootView);
        } else if (vo instanceof PostCardImageContent) {
            if (this.mImagePostContentProxy == null) {
                this.mImagePostContentProxy = new ImagePostContentProxy(this.mContext);
                addView(this.mImagePostContentProxy.mRootView);
            }
            this.mImagePostContentProxy.bindData((PostCardImageContent) vo, listener);
            hideOtherViews(this.mImagePostContentProxy.mRootView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
