/*
 * Mutable holder for a sign-in card's fields, filled by the editor and copied field by field into
 * the publish request by SignInDataSource.
 */
package com.youku.planet.manager.domain.model;

/**
 * A sign-in card being edited. dateType 0 shows it on any day; otherwise on the day of
 * effectiveTime (ms).
 */
public class CardInfo {
    public long id;
    public long fandomId;
    public long creatorId;
    public long effectiveTime;
    public String picUrl;
    public String content;
    public String creatorName;
    public int dateType;
}
