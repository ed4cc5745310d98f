/*
 * Shows the single attached video as a 5:3 player with its cover and duration, and tags its delete
 * button with the ChatVideoItem so ChatEditLayout can remove it.
 */
package com.youku.planet.postpublish.publish.widget.post.chatedit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.youku.planet.autoplay.videoplay.model.VideoPlayModel;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoPlayerView;
import com.youku.planet.community.R;
import com.youku.uiframework.nuwa.BaseItemHolder;

public class ChatVideoHolder extends BaseItemHolder {

    private ImmersiveVideoPlayerView player;
    private View deleteIcon;

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, Object itemValue) {

        final ChatVideoItem video = (ChatVideoItem) itemValue;
        deleteIcon.setTag(R.id.tag_view_holder, video);
        player.setRatioWidth(5);
        player.setRatioHeight(3);
        player.setCoverUrl(video.coverUrl);
        player.setTotalDuration(video.duration);
        // Playback settings for a local, auto-played video are attached to the player as a tag
        // under hover_player_video_model_tag, for code that reads that tag.
        VideoPlayModel videoPlayModel = new VideoPlayModel();
        videoPlayModel.setVideoPath(video.videoPath);
        videoPlayModel.setPlayMode(2);
        videoPlayModel.setLocalVideo(true);
        videoPlayModel.setAutoPlay(true);
        player.setTag(R.id.hover_player_video_model_tag, videoPlayModel);
    }

    @Override
    public void setOnClickListener(OnClickListener listener){
        deleteIcon.setOnClickListener(listener);
    }

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = convertView;
        // Views are found only when a new view is inflated; a reused convertView relies on the
        // fields set then.
        if (view == null) {
            view = inflater.inflate(R.layout.publish_chat_video_item, parent, false);
            player = view.findViewById(R.id.playview);
            deleteIcon = view.findViewById(R.id.itv_delete_record_video);
        }
        return view;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
