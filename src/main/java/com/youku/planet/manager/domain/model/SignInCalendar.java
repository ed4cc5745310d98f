/*
 * Holds the taken days built by SignInDataSource; getDates returns that same list, not a copy.
 */
package com.youku.planet.manager.domain.model;

import java.util.List;

/**
 * Days (yyyy/MM/dd) that already have a dated sign-in card.
 */
public class SignInCalendar {
    private final List<String> dates;

    public SignInCalendar(List<String> dates) {
        this.dates = dates;
    }

    public List<String> getDates() {
        return dates;
    }
}
