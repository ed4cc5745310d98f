/*
 * A card with a row of tags and a StarEventContentView below it. bindView rebuilds the tag row
 * from data.tags and binds the content to the type of the selected tag. A tap on a tag rewrites
 * the selected flags in the shared list and rebinds everything. Selection state therefore lives in
 * the StarTagItem objects, not in the views.
 */
package com.youku.planet.starcomming.presentation.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.starcomming.presentation.vo.StarDetailVO;
import com.youku.planet.starcomming.presentation.vo.StarTagItem;

/**
 * The event card: a tag per section with its date, and the selected section below them. A tap
 * on a tag selects it.
 */
public class StarEventView extends LinearLayout {
    private final LinearLayout mTags;
    private final StarEventContentView mContent;
    /**
     * The data the tag listeners update and rebind from.
     */
    private StarDetailVO mData;

    public StarEventView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.star_event_view, this, true);
        mTags = (LinearLayout) findViewById(R.id.star_event_tags);
        mContent = (StarEventContentView) findViewById(R.id.star_event_content);
    }

    public void setOnEventClick(StarEventContentView.OnClickEvent onClickEvent) {
        mContent.setOnClickEvent(onClickEvent);
    }

    public void bindView(StarDetailVO data) {
        mData = data;
        mTags.removeAllViews();
        // If no tag is selected the type stays 0, which matches no section in bind, so the content
        // stays empty. If several tags are selected, the last one wins.
        int selected = 0;
        for (int i = 0; data.tags != null && i < data.tags.size(); i++) {
            final StarTagItem tag = data.tags.get(i);
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.star_event_tag, mTags, false);
            view.setText(tag.typeName + "\n" + tag.dateText);
            view.setSelected(tag.selected);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (StarTagItem item : mData.tags) {
                        // After this loop exactly the tapped tag is selected. Tags are compared by
                        // reference.
                        item.selected = item == tag;
                    }
                    bindView(mData);
                }
            });
            mTags.addView(view);
            if (tag.selected) {
                selected = tag.type;
            }
        }
        mContent.bind(data, selected);
    }
}
