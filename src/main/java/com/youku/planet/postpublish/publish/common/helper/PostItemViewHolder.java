/*
 * Base for post item holders built on ItemViewAdapter; setItemClickListener does nothing here, so
 * subclasses override it to wire their clickable views.
 */
package com.youku.planet.postpublish.publish.common.helper;

import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.youku.planet.postpublish.publish.base.view.adapter.ItemViewAdapter;

public abstract class PostItemViewHolder<T> extends ItemViewAdapter {

    public PostItemViewHolder(ViewGroup parent, int layoutId){
        super(parent, layoutId);
    }

    public void setItemClickListener(OnClickListener clickListener) {
    }
}
