/*
 * A base adapter that keeps items in one lazily created list and calls notifyDataSetChanged after
 * each change. flushData replaces the content, appendData adds a page or creates the list when
 * none exists yet, and removeListFrom and replaceListAtIndex cut off the tail through removeRange,
 * which returns a new list holding only the items before the cut point.
 */
package com.youku.planet.postpublish.publish.widget.draglistview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器
 *
 * @param <T> 列表元素类型
 */
public abstract class PagingListAdapter<T> extends BaseAdapter
        implements IPagingListAdapter<T> {

    /**
     * Stays null until flushData or appendData gets a non-null list; getRealCount reports 0 while
     * it is null.
     */
    protected List<T> mDataList;

    
    /**
     * 校验下标后，复制出 sournce 中 fromIndex 之前的元素组成的新列表
     * fromIndex取值范围 [0,sournce.size())
     * @param sournce   原列表，为 null 时返回空列表
     * @param fromIndex 起始位置，不包含在结果中
     * @param toIndex   结束位置，不包含该元素
     * @return 新列表
     */
    private List removeRange(List sournce, int fromIndex, int toIndex) {
        List list = new ArrayList();
        if (sournce == null) {
            return list;
        }
        int size = sournce.size();
        if (fromIndex >= size) {
            throw new IndexOutOfBoundsException("fromIndex " + fromIndex + " >= size " + size);
        }
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex " + toIndex + " > size " + size);
        }
        if (fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("fromIndex " + fromIndex + " > toIndex " + toIndex);
        }

        // With size 5 and fromIndex 2 this copies elements 0 and 1; toIndex is only validated, not
        // used in the copy.
        for (int n = 0; n < fromIndex; n++) {
            list.add(sournce.get(n));
        }
        return list;
    }


    public void appendData(List<T> dataList) {
        if (mDataList == null) {
            // flushData builds the list as a new ArrayList copied from dataList; a null dataList
            // leaves the list null.
            flushData(dataList);
            return;
        }

        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDataList == null) {
            return;
        }
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void flushData(List<T> dataList) {
        clearData();
        if (dataList != null) {
            // clearData empties an existing list in place and it is refilled; otherwise a new
            // ArrayList copies dataList.
            if (mDataList == null)
                mDataList = new ArrayList<T>(dataList);
            else
                mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return getRealCount();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    public int getRealCount() {
        if (mDataList != null) {
            return mDataList.size();
        }

        return 0;
    }

    public void removeData(T data) {
        if (mDataList == null) {
            return;
        }
        mDataList.remove(data);
        notifyDataSetChanged();
    }

    /**
     * 删除从fromInex开始的列表数据
     * @param fromIndex 删除的起始位置
     */
    public void removeListFrom(int fromIndex) {
        // This bounds check keeps removeRange from throwing; fromIndex 3 with 5 items keeps items
        // 0 to 2.
        if (fromIndex < 0 || fromIndex >= getCount()) {
            return;
        }
        mDataList = removeRange(mDataList, fromIndex, mDataList.size());
        notifyDataSetChanged();
    }

    /**
     * index 超出末尾时追加新列表，否则用新列表替换从 index 起的数据
     * @param index    老列表中的位置
     * @param newList  新列表
     */
    public void replaceListAtIndex(int index, List newList) {
        if (index < 0) {
            return;
        }
        if (index >= getCount()) {  //index为末尾，直接执行数据追加
            appendData(newList);
            return;
        }

        // The truncated list is never null, so appendData takes its addAll branch; a null or empty
        // newList just leaves the list truncated.
        mDataList = removeRange(mDataList, index, mDataList.size());
        appendData(newList);

        notifyDataSetChanged();
    }
}
