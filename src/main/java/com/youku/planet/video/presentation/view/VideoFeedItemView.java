/*
 * Builds the row once, then fills it from a VideoFeedItem on each bind. A new play model with
 * autoplay is stored as a tag on the player, the cover is set, and the title and info line are
 * written. The title and the info line share one click listener that opens the post detail page.
 */
package com.youku.planet.video.presentation.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.autoplay.videoplay.model.VideoPlayModel;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoPlayerView;
import com.youku.planet.community.R;
import com.youku.planet.video.presentation.model.VideoFeedItem;
import com.youku.uiframework.nuwa.NuwaBinder;
import com.youku.utils.CountFormatter;

/**
 * A recommended video: the player, the title and the author with the counts; a tap on the text
 * opens the post.
 */
public class VideoFeedItemView extends NuwaBinder<VideoFeedItem> {
    private ImmersiveVideoPlayerView mPlayer;
    private TextView mTitle;
    private TextView mInfo;
    /**
     * Updated on every bind and read at click time, so a tap opens whichever post this row showed
     * last.
     */
    private long mPostId;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.video_feed_item, parent, false);
        mPlayer = (ImmersiveVideoPlayerView) view.findViewById(R.id.video_feed_player);
        mTitle = (TextView) view.findViewById(R.id.video_feed_title);
        mInfo = (TextView) view.findViewById(R.id.video_feed_info);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NavBuilder().setPageName("fans_post_detail").addNumberParameter("id", mPostId).build().navigate();
            }
        };
        mTitle.setOnClickListener(open);
        mInfo.setOnClickListener(open);
        return view;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, VideoFeedItem data) {
        mPostId = data.postId;
        VideoPlayModel model = new VideoPlayModel();
        model.setPostId(data.postId);
        model.setFandomId(data.fandomId);
        model.setPlayUrl(data.videoUrl);
        model.setAutoPlay(true);
        // The model reaches the player as a view tag under this key, not through a setter.
        mPlayer.setTag(R.id.hover_player_video_model_tag, model);
        mPlayer.setCoverUrl(data.coverUrl);
        mTitle.setText(data.title);
        // The info string gets the nickname, then the formatted like count, then the formatted
        // comment count.
        mInfo.setText(convertView.getResources().getString(R.string.video_feed_info, data.nickname,
                CountFormatter.formatCount(data.likeCount), CountFormatter.formatCount(data.commentCount)));
    }
}
