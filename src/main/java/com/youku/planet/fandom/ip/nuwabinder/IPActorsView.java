/*
 * Shows a fandom's actors as a horizontal row of cards inside a FrameLayout. bind wraps the given
 * list in a fresh ActorCardAdapter on each call, and the adapter fills each ActorViewHolder with
 * avatar, name, role tags and a badge. Tapping a card sends a tracking event and then opens the
 * actor's own url, or, when that is empty, a person page looked up by name with the TABS list
 * passed along.
 */
package com.youku.planet.fandom.ip.nuwabinder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.taobao.android.nav.Nav;
import com.taobao.android.nav.NavUri;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwavo.ActorVo;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class IPActorsView extends FrameLayout {
    /**
     * Tab list handed to the person page when an actor has no url; its first entry, key all, is
     * marked as the default tab.
     */
    private static final String TABS =
            "[{\"key\":\"all\",\"int_is_default\":1,\"is_default\":true,\"name\":\"热门\"}" +
                    ",{\"key\":\"teleplay\",\"name\":\"电视剧\"}" +
                    ",{\"key\":\"movie\",\"name\":\"电影\"}" +
                    ",{\"key\":\"variety\",\"name\":\"主持节目\"}" +
                    ",{\"key\":\"point\",\"name\":\"参加综艺\"}" +
                    ",{\"key\":\"news\",\"name\":\"资讯\"}" +
                    ",{\"key\":\"music\",\"name\":\"MV\"}" +
                    ",{\"key\":\"cartoon\",\"name\":\"动漫\"}]";

    private RecyclerView mRecyclerView;

    public IPActorsView(@NonNull Context context) {
        this(context, null);
    }

    public IPActorsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPActorsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.planet_ip_item_actors, this, true);
        // The layout must contain a RecyclerView with the id android.R.id.list; the horizontal
        // LinearLayoutManager makes the cards scroll sideways.
        mRecyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Joins the items with the separator, e.g. [A, B] with "," gives "A,B"; a null or empty list
     * gives an empty string, and a null item is appended as the text null.
     */
    private static String listToString(List<String> list, String split) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = list.size(); i < size; i += 1) {
            if (i != 0) {
                sb.append(split);
            }
            sb.append(list.get(i));
        }

        return sb.toString();
    }

    public void bind(List<ActorVo> actors) {
        // A null list becomes an empty one so the adapter reports zero items instead of failing in
        // getItemCount.
        if (actors == null) {
            actors = new ArrayList<>();
        }
        // A new adapter replaces the old one on every bind, so the row is rebuilt from the given
        // list.
        mRecyclerView.setAdapter(new ActorCardAdapter(mRecyclerView, actors));
    }

    static final class ActorCardAdapter extends RecyclerView.Adapter<ActorViewHolder> {

        @Override
        public final int getItemCount() {
            return actors.size();
        }

        @Override
        public final void onBindViewHolder(ActorViewHolder viewHolder, int position) {
            // Held in a final local so the click listener below can read this actor.
            final ActorVo actor = actors.get(position);
            viewHolder.avatar.setUrl(actor.avatarUrl);
            viewHolder.nameText.setText(actor.name == null ? "" : actor.name);
            if (CollectionUtils.isNotEmpty(actor.tags)) {
                // Tags follow a role prefix, e.g. tags [X, Y] display as "饰 X,Y"; the text is
                // cleared otherwise because holders are reused.
                viewHolder.tagsText.setText("饰 " + listToString(actor.tags, ","));
            } else {
                viewHolder.tagsText.setText("");
            }
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The bundle is passed on empty as navigation extras.
                    Bundle bundle = new Bundle();
                    // The click event carries the actor id and the avatar spm and is sent before
                    // navigating.
                    new ControlEventTracker("actor_avatar")
                            .addProperty("fandom_id", String.valueOf(actor.id))
                            .addProperty("spm", SpmBuilder.buildSpm("actor", "avatar"))
                            .send();

                    // With no url, the person page opens through a sokusdk URI carrying index 0,
                    // the actor name and TABS; otherwise the actor's url is navigated to directly.
                    if (TextUtils.isEmpty(actor.url)) {
                        Nav.from(v.getContext()).withExtras(bundle)
                                .toUri(NavUri.scheme("sokusdk").host("person")
                                        .param("index", 0).param("name", actor.name)
                                        .param("tabs", TABS));
                    } else {
                        new NavBuilder().fromUrl(actor.url).build().navigate();
                    }
                }
            });

            // The badge shows only when a badge object exists and its status is 0; every other
            // case hides it, which also resets a reused holder.
            if (actor.badge != null && actor.badge.status==0) {
                viewHolder.badgeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.badgeView.setVisibility(View.GONE);
            }
        }

        @Override
        public final ActorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the stored RecyclerView rather than parent, without attaching, so
            // the RecyclerView can add the view itself.
            return new ActorViewHolder(LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.planet_ip_item_actor_item, recyclerView, false));
        }

        private final RecyclerView recyclerView;
        private final List<ActorVo> actors;

        private ActorCardAdapter(RecyclerView recyclerView, List<ActorVo> actors) {
            this.recyclerView = recyclerView;
            this.actors = actors;
        }
    }

    /**
     * Holds the four views of a card, looked up once when the holder is created.
     */
    private static final class ActorViewHolder extends RecyclerView.ViewHolder {
        private final NetworkImageView avatar;
        private final TextView nameText;
        private final TextView tagsText;
        private final ImageView badgeView;

        private ActorViewHolder(View itemView) {
            super(itemView);
            this.avatar = (NetworkImageView) itemView.findViewById(R.id.niv_avatar);
            this.nameText = (TextView) itemView.findViewById(android.R.id.text1);
            this.tagsText = (TextView) itemView.findViewById(android.R.id.text2);
            this.badgeView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
