/*
 * Holder for a post item that also intercepts video taps: it reads back the VideoPlayModel that
 * bindVideo stored in the player's tag, records a click event and opens the full-screen player
 * page with the video, post and play ids. setItemClickListener adds the avatar, user info, level
 * and nickname views to the listener.
 */
package com.youku.planet.postpublish.publish.common.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.taobao.android.nav.Nav;
import com.youku.planet.autoplay.videoplay.model.VideoPlayModel;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoInterceptListener;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoPlayerView;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.utils.AppContextHolder;

public final class PostUserHolder extends PostItemBaseHolder<PostModel> implements ImmersiveVideoInterceptListener {


    /**
     * context and itemType are not used by this constructor.
     */
    public PostUserHolder(Context context, ViewGroup parent, int layoutId, int itemType) {
        super(parent, layoutId);


    }

    @Override
    public final void setItemClickListener(OnClickListener clickListener) {
        super.setItemClickListener(clickListener);
        setViewClickListener(R.id.niv_avatar, clickListener);
        setViewClickListener(R.id.layout_user_info, clickListener);
        setViewClickListener(R.id.tv_level, clickListener);
        setViewClickListener(R.id.tv_nickname, clickListener);
    }

    @Override
    public final void onVideoClickIntercept(View v) {
        ImmersiveVideoPlayerView playerView = null;
        VideoPlayModel videoPlayModel = null;
        // The holder's current model, cast to PostModel.
        PostModel data = (PostModel) getItemModel();
        if (v instanceof ImmersiveVideoPlayerView) {
            playerView = (ImmersiveVideoPlayerView) v;
        }

        // A tap on any other view, or a player without a stored model, does nothing.
        if (playerView != null) {
            videoPlayModel = (VideoPlayModel) playerView.getTag(R.id.hover_player_video_model_tag);
        }
        if (data!=null&&videoPlayModel!=null){
            int playId = 0;
            // Any exception while reading playId, such as a missing mPostJHWVO, is printed and
            // leaves playId at 0, so navigation still goes ahead.
            try {
                playId = (int) data.mPostJHWVO.playId;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // All values travel as strings in the bundle; "from" is always "1" here.
            bundle.putString("vid", String.valueOf(videoPlayModel.getVideoId()));
            bundle.putString("postId", String.valueOf(data.getPostId()));
            bundle.putString("playId", String.valueOf(playId));
            bundle.putString("from","1");
            new ControlEventTracker("video_playfun")
                    .addProperty("spm",SpmBuilder.build("video","playfun"))
                    .addProperty("post_id",String.valueOf(data.getPostId()))
                    .send();
            Nav.from(AppContextHolder.getContext()).withExtras(bundle).toUri(Uri.parse("youku://playFun/full_screen_player_page"));
        }
    }

}
