/*
 * Shows a single text line with the number of search results held by the bound value.
 */
package com.youku.planet.manager.presentation.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.ValueHolder;
import com.youku.uiframework.nuwa.BaseItemHolder;

/**
 * The row above search results with their count.
 */
public class MemberSectionHolder extends BaseItemHolder<ValueHolder> {
    private TextView mText;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // The layout's root must be a TextView, since it is cast and used as the whole row.
        mText = (TextView) inflater.inflate(R.layout.fandom_member_section_item, parent, false);
        return mText;
    }

    /**
     * Empty, so the section row stays unclickable even when the adapter hands it a listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, ValueHolder data) {
        // The holder's value is passed as the format argument of the count string.
        mText.setText(mText.getResources().getString(R.string.fandom_search_member_count, data.getValue()));
    }
}
