/*
 * Base for one item view's logic: the adapter builds the view with onCreateView, stores it through
 * setItemView, then calls onBindView with the item for each position it shows. The page lifecycle
 * hooks do nothing by default.
 */
package com.youku.uiframework.nuwa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.youku.uiframework.IPageLifecycle;

/**
 * Makes and binds the view of one list item type. An adapter makes one holder per item view;
 * a holder class needs a no-argument or a Context constructor.
 */
public abstract class BaseItemHolder<T> implements IPageLifecycle {
    private View mItemView;

    public abstract View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater);

    public abstract void onBindView(int position, View convertView, ViewGroup parent, T data);

    /**
     * Package-private, so only the adapter in this package sets the view.
     */
    void setItemView(View itemView) {
        mItemView = itemView;
    }

    public View getItemView() {
        return mItemView;
    }

    /**
     * The adapter's item click listener; by default a click anywhere on the item, whose tag is the
     * item's data.
     */
    public void setOnClickListener(OnClickListener listener) {
        // Does nothing before setItemView has run, so the adapter calls it only after storing the
        // view.
        if (mItemView != null) {
            mItemView.setOnClickListener(listener);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
