/*
 * MultiTypeAdapter implements it; PagingRecyclerViewFragment casts its adapter to
 * RecyclerView.Adapter, so an implementation used there must also be one.
 */
package com.youku.uiframework.paging;

import java.util.List;

/**
 * The adapter of a paged list: page 1 replaces its data, later pages are appended.
 */
public interface IPagingListAdapter<T> {
    void flushData(List<T> dataList);

    void appendData(List<T> dataList);

    List<T> getAllData();

    void notifyDataSetChanged();
}
