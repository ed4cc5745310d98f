/*
 * Shows a list of mixed item objects. register maps an item class to a BaseItemHolder subclass in
 * the ItemViewMapper, and getItemViewType asks the mapper for that index. onCreateViewHolder
 * builds a holder and its view for the index, and onBindViewHolder tags the view with its item and
 * binds it. The data list is owned here and changed through flushData, appendData, removeData and
 * clearData, each sending the matching RecyclerView notification.
 */
package com.youku.uiframework.nuwa;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.uiframework.IPageLifecycle;
import com.youku.uiframework.paging.IPagingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for items of several types, each shown by the holder registered for its
 * class. Each item view's tag is its item; the holders follow the page's lifecycle.
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<MultiTypeAdapter.ViewHolder>
        implements IPagingListAdapter<T>, IPageLifecycle {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final BaseItemHolder holder;

        ViewHolder(View itemView, BaseItemHolder holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    private final ItemViewMapper mMapper = new ItemViewMapper();
    /**
     * Every holder ever created by this adapter, recycled or not, so page lifecycle calls reach
     * all of them; emptied only in onDestroy.
     */
    private final List<BaseItemHolder> mHolders = new ArrayList<BaseItemHolder>();
    private List<T> mData = new ArrayList<T>();
    private View.OnClickListener mItemClickListener;
    private RecyclerView mRecyclerView;

    public void register(Class itemType, Class holderType) {
        mMapper.register(itemType, holderType);
    }

    public void registerHolder(Class itemType, Class holderType) {
        register(itemType, holderType);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public void flushData(List<T> dataList) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter;
        // null gives an empty list.
        mData = dataList != null ? new ArrayList<T>(dataList) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<T> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            int start = mData.size();
            mData.addAll(dataList);
            // E.g. 10 items plus 5 more notifies an insert of 5 at position 10.
            notifyItemRangeInserted(start, dataList.size());
        }
    }

    public void removeData(T data) {
        // indexOf uses equals, so only the first equal item is removed.
        int index = mData.indexOf(data);
        if (index >= 0) {
            mData.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public List<T> getAllData() {
        // The live internal list; changing it directly sends no notification.
        return mData;
    }

    public int getRealCount() {
        return mData.size();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IllegalArgumentException for an item whose class, and every supertype of it, was
        // never registered.
        return mMapper.getViewType(mData.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemHolder holder = mMapper.createHolder(viewType, parent.getContext());
        View view = holder.onCreateView(null, parent, LayoutInflater.from(parent.getContext()));
        holder.setItemView(view);
        // Holders get the listener when they are made, so it must be set before the list first
        // creates its views.
        if (mItemClickListener != null) {
            holder.setOnClickListener(mItemClickListener);
        }
        mHolders.add(holder);
        return new ViewHolder(view, holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        T data = mData.get(position);
        // The tag is set before binding so that a click listener can read the item from the
        // clicked view.
        viewHolder.itemView.setTag(data);
        viewHolder.holder.onBindView(position, viewHolder.itemView, mRecyclerView, data);
    }

    @Override
    public void onResume() {
        for (BaseItemHolder holder : mHolders) {
            holder.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BaseItemHolder holder : mHolders) {
            holder.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (BaseItemHolder holder : mHolders) {
            holder.onDestroy();
        }
        mHolders.clear();
    }
}
