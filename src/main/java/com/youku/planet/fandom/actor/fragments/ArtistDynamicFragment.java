/*
 * Builds the show feed tab of a star fandom on IPDynamicFragment; it differs only in its arguments
 * and its analytics names.
 */
package com.youku.planet.fandom.actor.fragments;

import android.os.Bundle;

import com.youku.planet.fandom.ip.fragment.IPDynamicFragment;

/**
 * The dynamic (feed) tab of a star fandom: the show feed, opened on a given post tag.
 */
public class ArtistDynamicFragment extends IPDynamicFragment {

    /**
     * Both ids travel in the arguments, under "id" and "postTag", so they survive the fragment
     * being recreated.
     */
    public static ArtistDynamicFragment instantiate(long fandomId, long postTag) {
        Bundle args = new Bundle();
        args.putLong("id", fandomId);
        args.putLong("postTag", postTag);
        ArtistDynamicFragment fragment = new ArtistDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getSpmB() {
        return "8517512";
    }

    @Override
    public String getAliPage() {
        return "page_yksq_starpage";
    }
}
