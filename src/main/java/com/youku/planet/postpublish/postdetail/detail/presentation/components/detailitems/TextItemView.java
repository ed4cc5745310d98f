/*
 * Base for rows that are a single platform simple_list_item_1 TextView. A subclass supplies only
 * text(item), which runs on every bind.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.uiframework.nuwa.NuwaItemView;

/**
 * A list row that is one line of text made from its item.
 */
public abstract class TextItemView<T> extends NuwaItemView<T> {
    /**
     * Set in onCreateView, so getTextView and onBindView depend on onCreateView having run first.
     */
    private TextView mText;

    protected abstract CharSequence text(T item);

    protected TextView getTextView() {
        return mText;
    }

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        mText = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return mText;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, T data) {
        mText.setText(text(data));
    }
}
