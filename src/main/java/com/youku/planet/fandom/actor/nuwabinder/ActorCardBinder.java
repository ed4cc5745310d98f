/*
 * Renders one ActorCardVO as a text item showing the actor's name. Tapping the text opens the
 * actor home page by page name, with the actor id as a number parameter.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.view.View;
import android.view.ViewGroup;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.fandom.actor.nuwavo.ActorCardVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.TextItemView;

/**
 * An actor's card; a tap opens the actor's page.
 */
public class ActorCardBinder extends TextItemView<ActorCardVO> {

    @Override
    protected CharSequence text(ActorCardVO data) {
        return data.actor.name;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, final ActorCardVO data) {
        super.onBindView(position, convertView, parent, data);
        // The listener is replaced on every bind and captures this bind's data, so a recycled view
        // opens the actor it currently shows.
        getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NavBuilder().setPageName("actor_home_page").addNumberParameter("id", data.actor.id).build().navigate();
            }
        });
    }
}
