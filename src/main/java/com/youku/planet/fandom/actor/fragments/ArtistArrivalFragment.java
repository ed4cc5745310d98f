/*
 * Reuses the IPDynamicFragment feed, but makes its presenter request the star-arrival scene and
 * reports its own analytics page names.
 */
package com.youku.planet.fandom.actor.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.youku.planet.fandom.actor.IActorDelegateView;
import com.youku.planet.fandom.actor.presenter.ActorPresenter;
import com.youku.planet.fandom.ip.fragment.IPDynamicFragment;
import com.youku.uiframework.paging.PagingPresenter;

/**
 * The arrival tab of a star fandom: the posts the star published in it.
 */
public class ArtistArrivalFragment extends IPDynamicFragment {

    /**
     * The fandom id goes into the arguments under "id", the same key the other star tabs use for
     * the fandom.
     */
    public static ArtistArrivalFragment instantiate(long fandomId) {
        Bundle args = new Bundle();
        args.putLong("id", fandomId);
        ArtistArrivalFragment fragment = new ArtistArrivalFragment();
        fragment.setArguments(args);
        // The home page listens to the dynamic tab's scrolling only.
        fragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
        });
        return fragment;
    }

    @Override
    protected PagingPresenter<IActorDelegateView> onCreatePresenter() {
        // The cast holds only while the base class builds an ActorPresenter. Setting the scene
        // here makes the presenter's requests send SENSE_STAR_ARRIVAL (2) as ro.mSenseId.
        ActorPresenter presenter = (ActorPresenter) super.onCreatePresenter();
        presenter.setSenseId(ActorPresenter.SENSE_STAR_ARRIVAL);
        return presenter;
    }

    @Override
    public String getSpmB() {
        return "8628871";
    }

    @Override
    public String getAliPage() {
        return "page_yksq_starpage_starcoming";
    }
}
