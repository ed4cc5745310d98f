/*
 * Multi-type adapter for the chat media strip that also takes drag and swipe events from an
 * ItemTouchHelper callback. Each event goes first to the external listener, which ChatEditLayout
 * uses to mirror moves in its own list, and then updates the adapter's data and notifies the view.
 */
package com.youku.planet.postpublish.publish.widget.post.chatedit;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.base.view.ItemTouchHelperAdapter;
import com.youku.uiframework.nuwa.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MultiMediaAdapter extends MultiTypeAdapter<AdapterItem> implements
        ItemTouchHelperAdapter {
    private ItemTouchHelperAdapter externalListener;
    private List<AdapterItem> items = new ArrayList<AdapterItem>();

    public final void setExternalListener(ItemTouchHelperAdapter externalListener) {
        this.externalListener = externalListener;
    }

    @Override
    public final void onItemDismiss(int position) {
        if (this.externalListener != null) {
            this.externalListener.onItemDismiss(position);
        }
        items = getAllData();
        // Drops the item at that position from the adapter's data.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        if (this.externalListener != null) {
            this.externalListener.onItemMove(fromPosition, toPosition);
        }
        items = getAllData();
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        notifyDataSetChanged();
        // Returns true whatever the external listener returned.
        return true;
    }
}
