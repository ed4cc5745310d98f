/*
 * Renders the post's head row from a PostHeaderVO. onCreateView inflates the header layout into a
 * PostUserHolder, and onBindView fills it from the PostModel: title, author avatar and nickname,
 * relative creation time and view count. setOnClickListener only stores the listener, and binding
 * attaches it to the more-menu view, so it must be set before a row is bound to reach that row.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.common.FansDetailBinder;
import com.youku.planet.postpublish.publish.common.helper.PostUserHolder;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.uiframework.nuwa.NuwaItemView;
import com.youku.utils.TimeUtils;

/**
 * The head of a post: title, author, time and view count, and its "more" menu button (tagged
 * with the holder for the page's click listener).
 */
public class PostHeaderItemView extends NuwaItemView<PostHeaderVO> {
    private final Context mContext;
    private PostUserHolder mHolder;
    private View.OnClickListener mListener;

    public PostHeaderItemView(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // Each call ignores convertView and builds a fresh holder that replaces mHolder, so
        // binding always targets the most recently created view.
        mHolder = new PostUserHolder(mContext, parent, R.layout.publish_post_detail_header, 0);
        return mHolder.getItemView();
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, PostHeaderVO data) {
        PostModel post = data.post;
        mHolder.bindModel(post);
        mHolder.setText(R.id.tv_post_title, post.getTitle());
        FansDetailBinder.bind(post.getUser(), mHolder.findViewById(R.id.layout_avatar),
                mHolder.findViewById(R.id.layout_nickname_and_flag), "0", "0", post.mFandomType);
        // The creation time is divided by 1000 before relative formatting.
        mHolder.setText(R.id.tv_date_time, TimeUtils.formatRelativeTime(post.getGmtCreate() / 1000));
        mHolder.setText(R.id.post_card_view_count, mContext.getString(R.string.post_detail_view_count, post.getViewCount()));
        // Attached again on every bind, so a listener changed later reaches the menu button only
        // on the next bind.
        mHolder.setViewClickListener(R.id.itv_menu_more, mListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
