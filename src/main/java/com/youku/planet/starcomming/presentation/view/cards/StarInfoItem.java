/*
 * Presents StarCommentVO data through a StarInfoView and attaches the framework's click listener
 * to that view's add control only.
 */
package com.youku.planet.starcomming.presentation.view.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.youku.planet.starcomming.presentation.vo.StarCommentVO;
import com.youku.planet.starcomming.presentation.widget.StarInfoView;
import com.youku.uiframework.nuwa.ItemViewBinder;

public class StarInfoItem extends ItemViewBinder {
    private StarInfoView infoView;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        if (null == convertView) {
            infoView = new StarInfoView(parent.getContext());
        }
        return infoView;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // If onCreateView has not built infoView yet, or the view has no add control, the listener
        // is dropped without notice.
        if(null != infoView && null != infoView.getAddView()) {
            infoView.getAddView().setOnClickListener(listener);
        }
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, Object data) {
        StarCommentVO model = (StarCommentVO) data;
        infoView.bindView(model);
    }


}
