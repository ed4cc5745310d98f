/*
 * Embedded in PostPO as mViewer; mAdminRight is an int, not a flag.
 */
package com.youku.planet.api.community.data;

/**
 * The signed-in viewer's state on a post: liked, admin right and permissions.
 */
public class PostViewerPO {
    public boolean mIsLike;
    public int mAdminRight;
    public PermissionPO mPermissionVO;
}
