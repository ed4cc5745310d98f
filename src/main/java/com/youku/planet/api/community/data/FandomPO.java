/*
 * Holds a related fandom's name, picture and a schema link.
 */
package com.youku.planet.api.community.data;


/**
 * A related fandom.
 */
public class FandomPO {
    public long mId;
    public String mArtistName;
    public String mHeadPicUrl;
    public String mSchemaUrl;
}
