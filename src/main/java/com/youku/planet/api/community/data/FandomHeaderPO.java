/*
 * Bundles the fandom detail with the manage page link and the tabs the post list is split into.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A fandom's home header: its detail, the manage page and the post tabs.
 */
public class FandomHeaderPO {
    public FandomDetailPO mFandomDetailVO;
    public String mManagePageUrl;
    public List<PostListTabPO> mPostTabs;
}
