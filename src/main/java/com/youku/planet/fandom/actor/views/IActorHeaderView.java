/*
 * Declares the callbacks a fandom home page's header presenter drives: the header data, the post
 * list tabs, the sign-in state and one click listener for the whole header. It also inherits the
 * state callbacks of IActorStateView.
 */
package com.youku.planet.fandom.actor.views;

import android.view.View;

import com.youku.planet.fandom.actor.IActorStateView;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabsVO;

/**
 * A fandom home page as its header presenter fills it.
 */
public interface IActorHeaderView extends IActorStateView {
    void showActorHeader(ActorHeaderVO actorHeaderVO);

    void onBindPostTags(PostListTabsVO tabs);

    void onBindSign(ActorHeaderVO vo);

    void bindActorHeaderOnClickListener(View.OnClickListener listener);
}
