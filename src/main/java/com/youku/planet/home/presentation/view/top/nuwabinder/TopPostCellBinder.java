/*
 * Binds a TopPostCell to the same top cell layout. On top of the base binding it sets a cover and
 * a play mark followed by the video's length.
 */
package com.youku.planet.home.presentation.view.top.nuwabinder;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.home.presentation.view.top.model.TopPostCell;
import com.youku.utils.TimeUtils;

/**
 * A top story with a video: its cover (or a stand-in cover) and its length.
 */
public class TopPostCellBinder extends TopBaseCellBinder<TopPostCell> {
    @Override
    int getLayoutId() {
        return R.layout.home_top_cell;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, TopPostCell cell) {
        super.onBindView(position, convertView, parent, cell);
        // A non-zero resource id wins over the video's picture URL, so a cell given a local cover
        // never loads the remote one.
        if (cell.coverResId != 0) {
            mHomeTopImmage.setImageResource(cell.coverResId);
        } else {
            mHomeTopImmage.setUrl(cell.videoInfo.picUrl);
        }
        // videoInfo.length is multiplied by 1000 before formatting, so a length of 95 goes in as
        // 95000.
        mHomeTopText.setText("▶ " + TimeUtils.formatDuration(cell.videoInfo.length * 1000));
    }
}
