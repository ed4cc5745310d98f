/*
 * Operations a paging presenter calls on a fandom feed list: querying rows and the last post,
 * inserting a list or a just-published post, removing a post by id, trimming, and toggling the
 * refresh and loading indicators.
 */
package com.youku.planet.fandom.actor;

import com.youku.planet.postcard.model.PostCard;

import java.util.List;

/**
 * The feed list of a fandom home tab, as its paging presenter drives it.
 */
public interface IActorDelegateView {
    boolean hasVo(int position);

    PostCard getLastPost();

    void deletePostByPostId(long postId);

    void clearNoMore();

    void insertPostList(List posts);

    void insertPostCell(PostCard postCard);

    void removeDataBelowPostTagCell();

    void showRefreshing();

    void setLoadingVisible(boolean show);

    void trimPost();

    boolean hasPost();
}
