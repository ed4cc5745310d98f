/*
 * Renders an ActorListVO as one text line of actor names.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.text.TextUtils;

import com.youku.planet.fandom.actor.nuwavo.ActorListVO;
import com.youku.planet.fandom.actor.nuwavo.ActorVo;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.TextItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of a show's actors in one row.
 */
public class ActorListBinder extends TextItemView<ActorListVO> {

    @Override
    protected CharSequence text(ActorListVO data) {
        // Names keep the list's order and are joined with " · ", so actors A, B, C give "A · B ·
        // C". An empty actors list gives an empty string.
        List<String> names = new ArrayList<>();
        for (ActorVo actor : data.actors) {
            names.add(actor.name);
        }
        return TextUtils.join(" · ", names);
    }
}
