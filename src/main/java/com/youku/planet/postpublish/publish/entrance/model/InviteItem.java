/*
 * Planet row state for the join screen.
 */
package com.youku.planet.postpublish.publish.entrance.model;

/**
 * A planet offered on the join screen: joined already, or selected to join.
 */
public class InviteItem {
    public long fandomId;
    public String name;
    public String headPicUrl;
    public long fansCount;
    /**
     * Comes from the server's follow flag when the page loads.
     */
    public boolean joined;
    /**
     * Local to the screen and toggled by InvitePresenter.select.
     */
    public boolean selected;
}
