/*
 * Typed row helper over ItemViewAdapter: bind and setData both end in bindModel, and the click and
 * visibility helpers pass straight to the adapter.
 */
package com.youku.planet.postpublish.publish.common.helper;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.postpublish.publish.base.view.adapter.ItemViewAdapter;

/**
 * A row helper bound to one model of type T.
 */
public abstract class BaseViewHelper<T> extends ItemViewAdapter {

    public BaseViewHelper(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    /**
     * bind goes through this method, so a subclass that overrides setData also catches every bind
     * call.
     */
    public void setData(T data) {
        bindModel(data);
    }

    public void bind(T data) {
        setData(data);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        setViewClickListener(id, listener);
    }

    public void setVisible(int id, boolean visible) {
        setViewVisible(id, visible);
    }
}
