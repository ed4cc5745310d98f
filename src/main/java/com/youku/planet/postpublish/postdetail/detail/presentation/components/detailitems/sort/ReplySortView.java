/*
 * Inflates the sort row once into mView. On bind it writes the reply count and the label for the
 * current direction, and the page's click listener goes on the ll_sort container.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.uiframework.nuwa.NuwaItemView;

/**
 * "All replies (n)" and the order switch; a tap on the switch goes to the page.
 */
public class ReplySortView extends NuwaItemView<ReplySortItem> {
    /**
     * Set only by onCreateView; binding and setOnClickListener both read it, so both must come
     * after onCreateView.
     */
    private View mView;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.publish_post_detail_sort, parent, false);
        return mView;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, ReplySortItem data) {
        ((TextView) mView.findViewById(R.id.tv_reply_count)).setText(mView.getContext().getString(R.string.post_detail_reply_count, data.count));
        ((TextView) mView.findViewById(R.id.tv_post_sort)).setText(data.desc ? R.string.post_detail_sort_desc : R.string.post_detail_sort_asc);
    }

    /**
     * The whole ll_sort container takes the tap, not only the label text.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.ll_sort).setOnClickListener(listener);
    }
}
