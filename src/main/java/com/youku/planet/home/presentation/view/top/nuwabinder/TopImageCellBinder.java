/*
 * Binds a TopImageCell to the shared top cell layout. The base binder fills the common parts
 * first, then this binder sets the cover and the vote description text.
 */
package com.youku.planet.home.presentation.view.top.nuwabinder;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.home.presentation.view.top.model.TopImageCell;

/**
 * A top story with a picture: an album cover, or the plain text or vote description over a
 * stand-in cover.
 */
public class TopImageCellBinder extends TopBaseCellBinder<TopImageCell> {
    @Override
    int getLayoutId() {
        return R.layout.home_top_cell;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, TopImageCell cell) {
        super.onBindView(position, convertView, parent, cell);
        // A cover URL wins; when there is none, the cell's cover resource id is shown instead.
        if (cell.coverUrl != null) {
            mHomeTopImmage.setUrl(cell.coverUrl);
        } else {
            mHomeTopImmage.setImageResource(cell.coverResId);
        }
        // The text line always shows voteDescription, even when the cover came from a resource.
        mHomeTopText.setText(cell.voteDescription);
    }
}
