/*
 * Holds a row's title and the URL of the page it opens; both fields stay mutable.
 */
package com.youku.planet.home.presentation.model;

/**
 * A titled row inside a list that opens a page.
 */
public class HeaderItem {
    public String title;
    public String url;

    public HeaderItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
