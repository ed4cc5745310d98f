/*
 * Holds what the header menu needs: the share content, the info page URL, and the manage page URL
 * that applies when canManage is set.
 */
package com.youku.planet.fandom.model;

import com.youku.planet.fandom.actor.vo.ShareInfoVO;

/**
 * What the fandom header menu offers: the share, the info page and, for managers, the manage page.
 */
public class FandomShareInfo {
    public ShareInfoVO shareInfo;
    public String infoUrl;
    public boolean canManage;
    public String managePageUrl;
}
