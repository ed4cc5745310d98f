/*
 * Contract for a list adapter over paged data: callers append, replace or remove items and read
 * back the item count and backing list.
 */
package com.youku.planet.postpublish.publish.widget.draglistview;

import android.widget.ListAdapter;

import java.util.List;

/**
 * 分页列表适配器接口
 *
 * @param <T> 列表元素类型
 */
public interface IPagingListAdapter<T> extends ListAdapter {
    void appendData(List<T> dataList);
    void removeData(T t);

    void clearData();
    void flushData(List<T> dataList);


    T getItem(int position);

    int getRealCount();
    List<T> getAllData();

    void notifyDataSetChanged();
}
