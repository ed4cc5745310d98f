/*
 * Adapts a list of DATA items to an Android adapter view, leaving subclasses to create each row
 * view, build a HOLD object for it and fill it. getView creates a row and its holder only when no
 * recycled view is given, storing the holder in the view's tag, then always binds the item at that
 * position. The list methods replace, extend or swap entries and call notifyDataSetChanged so the
 * view redraws.
 */
package com.youku.planet.postpublish.publish.common.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.youku.planet.community.R;
import com.youku.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListBaseAdapter<DATA, HOLD> extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getCount is 0 before setData; setData keeps the caller's list itself, so
     * later edits through getDataList or appendData change that list.
     */
    private List<DATA> mDataList = new ArrayList<>();

    public DataListBaseAdapter() {
        mLayoutInflater = LayoutInflater.from(AppContextHolder.getContext());
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public DATA getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View viewItem = convertView;
        if (convertView == null) {
            // The row position goes in as onCreateItemView's itemType argument.
            viewItem = onCreateItemView(mLayoutInflater, parent, position);
            HOLD hold = onCreateViewHold(viewItem);
            viewItem.setTag(R.id.uif_tag_view_holder, hold);
        }
        // Read back from the tag in both paths, so a recycled view reuses the holder made when it
        // was first created.
        HOLD hold = (HOLD) viewItem.getTag(R.id.uif_tag_view_holder);
        DATA data = getItem(position);
        onBindViewHolder(hold, data, position);
        return viewItem;
    }

    protected abstract View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int itemType);

    protected abstract HOLD onCreateViewHold(View convertView);

    protected abstract void onBindViewHolder(HOLD hold, DATA data, int position);

    public List<DATA> getDataList() {
        return mDataList;
    }

    public void setData(List<DATA> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public void appendData(List<DATA> append) {
        mDataList.addAll(append);
        notifyDataSetChanged();
    }

    /**
     * Finds the first entry equal to object, removes it and inserts object at the same index, so a
     * newer instance that is equal replaces the stale one; nothing changes and nothing is notified
     * when no entry matches.
     */
    public void refreshItemData(DATA object){
        List<DATA> list = getDataList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            DATA data = list.get(i);
            if(data.equals(object)){
                list.remove(data);
                list.add(i,object);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
