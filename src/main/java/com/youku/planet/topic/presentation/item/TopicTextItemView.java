/*
 * A single text view whose text depends on the runtime type of the bound object. A topic shows its
 * name, a header shows its title, and anything else shows the empty-list note.
 */
package com.youku.planet.topic.presentation.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.home.presentation.model.HeaderItem;
import com.youku.planet.topic.presentation.model.TopicViewModel;
import com.youku.uiframework.nuwa.ItemViewBinder;

/**
 * One line of a topic list: a topic's name, a header's title, or the empty hot list's note.
 */
public class TopicTextItemView extends ItemViewBinder {
    private TextView mText;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        mText = (TextView) inflater.inflate(R.layout.topic_item_text, parent, false);
        return mText;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, Object data) {
        if (data instanceof TopicViewModel) {
            mText.setText(((TopicViewModel) data).getName());
        } else if (data instanceof HeaderItem) {
            mText.setText(((HeaderItem) data).title);
        } else {
            // This branch covers EmptyPlaceholder and any other type, including null data.
            mText.setText(R.string.topic_hot_empty);
        }
    }
}
