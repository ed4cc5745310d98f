/*
 * A Serializable holder for one fandom entry, mapped from the JSON keys url, name, fandomId and
 * level through fastjson's @JSONField. The fields default to empty strings and 0, so a key absent
 * from the JSON keeps its default. NULL_FANDOM_SELECT_VO is one shared instance used as an empty
 * placeholder, so any setter called on it changes it for every holder of that reference.
 */
package com.youku.planet.postpublish.publish.widget.fandomselect;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FandomSelectVO implements Serializable{
    public static final FandomSelectVO NULL_FANDOM_SELECT_VO = new FandomSelectVO();

    @JSONField(name = "url")
    public String mUrl = "";

    @JSONField(name = "name")
    public String mName = "";

    @JSONField(name = "fandomId")
    public long   mFandomId = 0;

    @JSONField(name = "level")
    public String mLevel = "";

    public long getFandomId() {
        return mFandomId;
    }

    public String getLevel() {
        return mLevel;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setFandomId(long fandomId) {
        this.mFandomId = fandomId;
    }

    public void setLevel(String level) {
        this.mLevel = level;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
