/*
 * Wraps one inflated row so list code can bind it by view id. findViewById caches lookups by id,
 * and the setters use it and skip views that are missing or of the wrong type. The holder is
 * stored on the row under tag_view_holder so PageListAdapter can recover it from a recycled view.
 * The bound model and the click tags let shared listeners find the row and its data from the
 * clicked view.
 */
package com.youku.planet.postpublish.publish.base.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.youku.planet.community.R;

/**
 * Holds one list row inflated from a layout: looks its views up once, binds texts, visibility
 * and click listeners, and keeps the model it shows. The row's view carries the holder as its
 * tag_view_holder tag.
 */
public class ItemViewAdapter {
    private final View mItemView;
    private final SparseArray<View> mViews = new SparseArray<>();
    private Object mModel;

    public ItemViewAdapter(ViewGroup parent, int layoutId) {
        // Inflated against parent for its layout params, but not attached to it.
        mItemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        mItemView.setTag(R.id.tag_view_holder, this);
    }

    public Context getContext() {
        return mItemView.getContext();
    }

    public View getItemView() {
        return mItemView;
    }

    public View getRootView() {
        return mItemView;
    }

    public View findViewById(int id) {
        // A view found once is kept. An id missing from the layout is stored as null and looked up
        // again on the next call.
        View view = mViews.get(id);
        if (view == null) {
            view = mItemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public void setText(int id, CharSequence text) {
        View view = findViewById(id);
        // Views that are not TextViews are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setViewVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The view's tag under its own id becomes this holder, so one listener can serve every row.
     */
    public void setViewClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setTag(id, this);
            view.setOnClickListener(listener);
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        // Uses the view's untagged slot, separate from the tag_view_holder slot, so both lead back
        // to this holder.
        mItemView.setTag(this);
        mItemView.setOnClickListener(listener);
    }

    public void bindModel(Object model) {
        mModel = model;
    }

    public Object getItemModel() {
        return mModel;
    }

    public Object getData() {
        return mModel;
    }

    /**
     * Makes this row the head of a paged list: taps on its parts go to the list's child click
     * listener.
     */
    public void setAdapter(ListAdapter adapter) {
        // Only a PageListAdapter is wired; for any other adapter this does nothing.
        if (adapter instanceof PageListAdapter) {
            final PageListAdapter<?> list = (PageListAdapter<?>) adapter;
            setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.dispatchChildClick(v, ItemViewAdapter.this);
                }
            });
        }
    }

    /**
     * Clears only the model; cached views and listeners stay.
     */
    public void reset() {
        mModel = null;
    }
}
