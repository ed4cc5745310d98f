/*
 * Works on the adapter's live list from getAllData, changing it in place and notifying each
 * change. Callers register header rows through registerBinder; initBinders adds the post and empty
 * rows. Posts are found by type: getLastPost scans from the end, removePostById removes the first
 * match, insertPost places a new post after the last tag row, and trimPosts drops every post and
 * empty row.
 */
package com.youku.planet.fandom.actor;

import android.view.View;

import com.youku.planet.fandom.actor.nuwabinder.EmptyItemView;
import com.youku.planet.fandom.actor.nuwabinder.PostCardItemView;
import com.youku.planet.fandom.actor.nuwavo.EmptyItemVO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabsVO;
import com.youku.planet.postcard.model.PostCard;
import com.youku.uiframework.nuwa.NuwaAdapter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The list of a fandom home tab: header rows (announcements, positions, actors, the post tags)
 * followed by posts, or by an empty row when there are none. New posts go right below the tags.
 */
public class FandomActorAdapter extends NuwaAdapter<Object> {
    public void registerBinder(Class itemType, Class binderType) {
        register(itemType, binderType);
    }

    /** Registers the rows every fandom list has: posts and the empty row. */
    public void initBinders() {
        register(PostCard.class, PostCardItemView.class);
        register(EmptyItemVO.class, EmptyItemView.class);
    }

    /** Clicks inside the rows (e.g. a post tag) go to the listener. */
    public void setActionListener(View.OnClickListener listener) {
        setOnItemClickListener(listener);
    }

    public boolean hasItemAt(int position) {
        // Bounds check used by removeItem, so an out-of-range position is ignored instead of
        // throwing.
        return position >= 0 && position < getAllData().size();
    }

    public PostCard getLastPost() {
        List<Object> data = getAllData();
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof PostCard) {
                return (PostCard) data.get(i);
            }
        }
        return null;
    }

    public void removePostById(long postId) {
        List<Object> data = getAllData();
        for (int i = 0; i < data.size(); i++) {
            // Only the first card with that id is removed; any duplicates after it stay.
            if (data.get(i) instanceof PostCard && ((PostCard) data.get(i)).postId == postId) {
                removeItem(i);
                return;
            }
        }
    }

    public void removeItem(int position) {
        if (hasItemAt(position)) {
            getAllData().remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * No bounds check: a position beyond the list size makes addAll throw
     * IndexOutOfBoundsException.
     */
    public void insertItems(int position, List items) {
        getAllData().addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    /** Puts the post right below the post tags (on top when there are none), dropping the empty row. */
    public void insertPost(PostCard postCard) {
        List<Object> data = getAllData();
        // Walks backwards so that removing a row does not shift the rows still to visit.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof EmptyItemVO) {
                removeItem(i);
            }
        }
        int position = 0;
        // Keeps the position after the last tag row seen. For example, rows [notice, tags, post]
        // give position 2, right below the tags; with no tag row the post goes to 0.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof PostListTabsVO) {
                position = i + 1;
            }
        }
        insertItems(position, Collections.singletonList(postCard));
    }

    /** The feed has no loading row to show or hide. */
    public void setLoading(boolean loading) {
    }

    /** Drops every post and the empty row, keeping the header rows. */
    public void trimPosts() {
        for (Iterator<Object> it = getAllData().iterator(); it.hasNext(); ) {
            Object item = it.next();
            if (item instanceof PostCard || item instanceof EmptyItemVO) {
                it.remove();
            }
        }
        // One full refresh, since the removed rows may be scattered.
        notifyDataSetChanged();
    }

    public boolean hasPosts() {
        return getLastPost() != null;
    }
}
