/*
 * Holds one person with a list of role names, two links and that person's arrival state.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A person of a show: name, roles and home page.
 */
public class FandomStarPO {
    public String mName;
    public List<String> mAct;
    public String mHeadPicUrl;
    public String mHomePageUrl;
    public FandomStarArrivalPO mStarArrivalVO;
}
