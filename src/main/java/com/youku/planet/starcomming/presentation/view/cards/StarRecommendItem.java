/*
 * Displays a recommendation card with a video block and a post block, each shown or hidden by a
 * flag in StarVideoVO. onCreateView inflates the layout and builds a RecommendViewHolder that
 * caches the child views. onBindView hands the model to the holder's bind, which fills the texts
 * and installs the click handlers. A click on either block first sends a tracking event carrying
 * the fandom, star-coming and item ids, then navigates to that block's URL.
 */
package com.youku.planet.starcomming.presentation.view.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.starcomming.presentation.vo.StarVideoVO;
import com.youku.uiframework.nuwa.ItemViewBinder;

public class StarRecommendItem extends ItemViewBinder {
    private RecommendViewHolder holder;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // The holder is created only alongside a freshly inflated view. When convertView is
        // reused, the holder field from the earlier call is used.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_recommend_item, parent, false);
            holder = new RecommendViewHolder(convertView);
        }
        return convertView;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, Object data) {
        StarVideoVO model = (StarVideoVO) data;
        holder.bind(model);
    }

    /**
     * Caches the card's child views so that bind can fill them without calling findViewById again.
     */
    public static final class RecommendViewHolder {
        private TextView videoTitle;
        private TextView pageViewCount;
        private TextView videoPlayCount;
        private TextView recommendText;
        private TextView recommendPostText;
        private TextView postTitle;
        private View videoLayout;
        private View postLayout;


        public RecommendViewHolder(View itemView) {
            videoLayout = itemView.findViewById(R.id.recommend_video_layout);
            postLayout = itemView.findViewById(R.id.recommend_post_layout);
            videoPlayCount = (TextView) itemView.findViewById(R.id.video_play_count);
            recommendText = (TextView) itemView.findViewById(R.id.recommend_text);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            pageViewCount = (TextView) itemView.findViewById(R.id.page_view_count);
            recommendPostText = (TextView) itemView.findViewById(R.id.recommend_post_text);
            postTitle = (TextView) itemView.findViewById(R.id.post_title);
        }

        public final void bind(final StarVideoVO model) {

            // The texts below are set even when their block is GONE, so a hidden block still holds
            // the latest model's values.
            videoLayout.setVisibility(model.hasVideo ? View.VISIBLE : View.GONE);
            postLayout.setVisibility(model.hasPost ? View.VISIBLE : View.GONE);
            videoPlayCount.setText(model.videoPlayText);
            recommendText.setText(model.videoLabel);
            videoTitle.setText(model.videoTitle);
            pageViewCount.setText(model.postViewText);
            postTitle.setText(model.postTitle);
            recommendPostText.setText(model.postLabel);

            // The listeners are replaced on every bind and capture this model, so a click always
            // tracks and opens the most recently bound item.
            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracking event is sent before navigation starts.
                    new ControlEventTracker("ads_video")
                            .addProperty("fandom_id", String.valueOf(model.fandomId))
                            .addProperty("starcoming_id", String.valueOf(model.starComingId))
                            .addProperty("spm", SpmBuilder.build("ads", "video"))
                            .addProperty("video_id", String.valueOf(model.videoId))
                            .send();
                    // The destination comes only from model.videoUrl; the event name and spm
                    // identify the video block.
                    new NavBuilder().fromUrl(model.videoUrl).build().navigate();
                }
            });
            postLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows the same pattern as the video block, using the post id, the "post"
                    // spm segment and model.postUrl.
                    new ControlEventTracker("ads_post")
                            .addProperty("fandom_id", String.valueOf(model.fandomId))
                            .addProperty("starcoming_id", String.valueOf(model.starComingId))
                            .addProperty("spm", SpmBuilder.build("ads", "post"))
                            .addProperty("post_id", String.valueOf(model.postId))
                            .send();
                    new NavBuilder().fromUrl(model.postUrl).build().navigate();
                }
            });
        }

    }
}
