/*
 * Gives a ListView rows of a single BaseHolderView class. The class is created by reflection when
 * no row can be reused, bound to the item at its position and then passed to an optional callback.
 * Items are positions in the list it holds, and the item id is the position.
 */
package com.youku.uikit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter whose rows are instances of one {@link BaseHolderView} class.
 */
public class BaseHolderViewAdapter extends BaseAdapter {

    public interface HolderViewCallback {
        /**
         * Runs after bindData on every getView call, so what it changes on the row overrides the
         * bound state.
         */
        void onHolderViewInvalidate(BaseHolderView holderView, int position);
    }

    private final Context mContext;
    private final List<? extends IAdapterData> mData;
    private final Class<? extends BaseHolderView> mHolderViewClass;
    private HolderViewCallback mHolderViewCallback;

    public BaseHolderViewAdapter(Context context, List<? extends IAdapterData> data,
                                 Class<? extends BaseHolderView> holderViewClass) {
        mContext = context;
        mData = data;
        mHolderViewClass = holderViewClass;
    }

    public void setHolderViewCallback(HolderViewCallback callback) {
        mHolderViewCallback = callback;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public IAdapterData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view came from this adapter and so is a BaseHolderView.
        BaseHolderView holderView = (BaseHolderView) convertView;
        if (holderView == null) {
            try {
                // getConstructor finds only public constructors, so the row class needs a public
                // one taking just a Context.
                holderView = mHolderViewClass.getConstructor(Context.class).newInstance(mContext);
            } catch (Exception e) {
                // Any reflection failure stops the list with an IllegalStateException that names
                // the class and carries the cause.
                throw new IllegalStateException("cannot create " + mHolderViewClass.getName(), e);
            }
        }
        holderView.bindData(getItem(position), position);
        if (mHolderViewCallback != null) {
            mHolderViewCallback.onHolderViewInvalidate(holderView, position);
        }
        return holderView;
    }
}
