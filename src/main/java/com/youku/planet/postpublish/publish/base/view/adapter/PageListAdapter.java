/*
 * Base of single-layout paged lists. getView reuses the ItemViewAdapter stored on a recycled row
 * or inflates a new one, binds the row's model to it and lets the subclass fill it in convert. The
 * child click listener set here is reached through ItemViewAdapter.setAdapter, which calls
 * dispatchChildClick.
 */
package com.youku.planet.postpublish.publish.base.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.widget.draglistview.PagingListAdapter;

import java.util.ArrayList;

/**
 * A paged list whose rows all come from one layout; subclasses bind a row in convert.
 */
public abstract class PageListAdapter<T> extends PagingListAdapter<T> {
    private final Context mContext;
    private final int mLayoutId;
    protected BaseQuickAdapter.OnChildClickListener mOnChildClickListener;
    protected BaseQuickAdapter.OnChildLongClickListener mOnChildLongClickListener;

    public PageListAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        // The list starts empty.
        mDataList = new ArrayList<>();
    }

    protected abstract void convert(ItemViewAdapter holder, T model);

    public Context getContext() {
        return mContext;
    }

    public void setOnChildClickListener(BaseQuickAdapter.OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void setOnChildLongClickListener(BaseQuickAdapter.OnChildLongClickListener listener) {
        mOnChildLongClickListener = listener;
    }

    void dispatchChildClick(View view, ItemViewAdapter holder) {
        if (mOnChildClickListener != null) {
            mOnChildClickListener.onChildClick(view, holder);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView without a holder tag is not reused; a new row is inflated instead.
        ItemViewAdapter holder = convertView == null ? null : (ItemViewAdapter) convertView.getTag(R.id.tag_view_holder);
        if (holder == null) {
            holder = new ItemViewAdapter(parent, mLayoutId);
        }
        T model = getItem(position);
        // The model is bound before convert, so convert and the row's listeners can read it
        // through getItemModel.
        holder.bindModel(model);
        convert(holder, model);
        return holder.getItemView();
    }
}
