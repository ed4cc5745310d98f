/*
 * Shows a StarDetailVO in a StarEventView as a list item and passes clicks on the event content on
 * to the listener the list framework supplies. The relay is installed only if setOnClickListener
 * runs after onCreateView, because eventView has to exist by then.
 */
package com.youku.planet.starcomming.presentation.view.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.youku.planet.starcomming.presentation.vo.StarDetailVO;
import com.youku.planet.starcomming.presentation.widget.StarEventContentView;
import com.youku.planet.starcomming.presentation.widget.StarEventView;
import com.youku.uiframework.nuwa.ItemViewBinder;

public class StarEventItem extends ItemViewBinder implements StarEventContentView.OnClickEvent {
    private StarEventView eventView;
    private OnClickListener clickListener;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // A new view is built only when the framework has nothing to reuse. On reuse, the
        // eventView field from the earlier call is returned, not convertView.
        if (null == convertView) {
            eventView = new StarEventView(parent.getContext());
        }
        return eventView;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
        if (null != eventView) {
            eventView.setOnEventClick(this);
        }
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, Object data) {
        StarDetailVO model = (StarDetailVO) data;
        eventView.bindView(model);
    }

    @Override
    public void OnClickEvent(View view) {
        // Reached through setOnEventClick(this), which is registered only after clickListener has
        // been assigned.
        clickListener.onClick(view);
    }
}
