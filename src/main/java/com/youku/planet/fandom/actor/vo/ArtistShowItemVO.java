/*
 * Holds one show row of an artist's works list, with flags for the more entry and for where the
 * row sits in its list.
 */
package com.youku.planet.fandom.actor.vo;

/**
 * One show of an artist, or the more entry; newest year first.
 */
public class ArtistShowItemVO implements Comparable<ArtistShowItemVO> {
    public String showName;
    public String showCategory;
    public String episodeText;
    public String reputation;
    public String totalVV;
    public String thumbUrl;
    public int year;
    public String originalShowId;
    public boolean isMore;
    public boolean grouped;
    public boolean firstInCategory;
    public boolean lastInList;

    @Override
    public int compareTo(ArtistShowItemVO other) {
        // Subtracts this year from the other's, so later years sort first: with this at 2021 and
        // other at 2019 the result is -2, which puts this row ahead.
        return other.year - year;
    }
}
