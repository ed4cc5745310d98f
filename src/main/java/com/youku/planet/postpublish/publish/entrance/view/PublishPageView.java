/*
 * Grid page of publish entrances, four columns wide, each cell showing an entrance's name with its
 * icon above it.
 */
package com.youku.planet.postpublish.publish.entrance.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.entrance.model.EntranceItem;
import com.youku.uikit.SimpleGridView;
import com.youku.uikit.SimpleLinearGridAdapter;

import java.util.List;

/**
 * One pager page of publish entrances, four to a row; each cell carries its item under
 * {@code R.id.tag_bind_data}.
 */
public class PublishPageView extends SimpleGridView {
    public PublishPageView(Context context) {
        super(context);
        setNumColumns(4);
    }

    public void setData(List<EntranceItem> items) {
        // Every item in the list must be an EntranceItem, because bindItem casts each one.
        setSimpleLinearGridAdapter(new SimpleLinearGridAdapter(items, R.layout.publish_entrance_item) {
            @Override
            protected void bindItem(View view, Object item, int position) {
                EntranceItem entranceItem = (EntranceItem) item;
                TextView textView = (TextView) view.findViewById(R.id.tv_entrance_name);
                textView.setText(entranceItem.nameRes);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, entranceItem.iconRes, 0, 0);
                // Stores the item on the cell view so a tap handler can read which entrance it was
                // without knowing the position.
                view.setTag(R.id.tag_bind_data, entranceItem);
            }
        });
    }
}
