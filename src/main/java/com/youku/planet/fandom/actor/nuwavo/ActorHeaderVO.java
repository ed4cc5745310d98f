/*
 * A plain holder that FandomDetailMapper fills from the header response, read by the header view
 * and its presenter.
 */
package com.youku.planet.fandom.actor.nuwavo;

import com.youku.planet.fandom.model.FandomShareInfo;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;

/**
 * A fandom home header: the fandom, its counts, and the signed-in user's state in it.
 */
public class ActorHeaderVO {
    public long id;
    public long artistId;
    public String fandomName;
    public String headPicUrl;
    public String sharedUrl;
    public String infoUrl;
    public String slogan;
    public String managePageUrl;
    public long fansCount;
    public long postsCount;
    public boolean followed;
    public boolean restricted;
    /**
     * Drives ActorHeaderView: signedIn decides whether the sign line shows, and signInDays fills
     * it.
     */
    public boolean signedIn;
    public int signInDays;
    public long expBarHighEnd;
    public long experience;
    public String levelUrl;
    public String levelIconUrl;
    public String levelTitle;
    public boolean canManage;
    public int rank;
    public int rankType;
    public boolean hasStarArrival;
    public PermissionModel permission;
    public FandomUpdateInfo updateInfo;
    /**
     * The source of the header menu; when it is null, onMenuClicked opens nothing. The menu's info
     * URL, canManage and manage URL come from this object, not from the fields above.
     */
    public FandomShareInfo shareInfo;
    public VoteInfoVO voteInfo;
}
