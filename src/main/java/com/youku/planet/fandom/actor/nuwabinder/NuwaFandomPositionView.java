/*
 * Binds a FandomPositionVO into a RowBinder row: its picture, its title, and its schema as the
 * link a tap opens.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.fandom.actor.vo.FandomPositionVO;

/**
 * An operating position (banner) of a fandom feed; a tap opens its schema.
 */
public class NuwaFandomPositionView extends RowBinder<FandomPositionVO> {
    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, FandomPositionVO data) {
        bind(data.pic, data.title, data.schema);
    }
}
