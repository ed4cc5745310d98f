/*
 * Binds a RecommendVo by handing its picture, title and target url to RowBinder.bind.
 */
package com.youku.planet.fandom.ip.nuwabinder;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.fandom.actor.nuwabinder.RowBinder;
import com.youku.planet.fandom.actor.vo.RecommendVo;

/**
 * A periphery item of a show fandom; a tap opens it.
 */
public class RecommendCellBinder extends RowBinder<RecommendVo> {
    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, RecommendVo data) {
        // The id is not used here; only the picture, title and url reach the row.
        bind(data.pic, data.title, data.url);
    }
}
