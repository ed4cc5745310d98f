/*
 * Holds one star review as a list item: its ids, author and planet names, review card and
 * permissions, plus its like state. The like count and liked flag are private, so they change only
 * through the setters or changeLiked, and changeLiked never takes the count below zero.
 */
package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.common.vo.UserHomeVO;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postcard.model.vo.ManagerGroupVO;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.reply.ILike;

/**
 * Desc : 明星点评VO
 */

public class StarCommentVO extends AdapterItem implements ILike {

    public long fandomId;

    public long postId;

    public long likeId;

    public String nickName;

    public String headUrl;

    public String content;

    public boolean joined; // 是否已加入星球

    public String starName; //明星真名

    public String fandomName; //星球名

    public UserHomeVO userHome; //点评人

    public ManagerGroupVO postcard;//点评卡片

    public PermissionModel permission;

    private int likeCount;

    private boolean liked;

    @Override
    public boolean isLiked() {
        return liked;
    }

    public final void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public void changeLiked(boolean isLiked) {
        // A call with the state the item already has does nothing, so repeated calls with the same
        // value never change the count.
        if (liked != isLiked) {
            liked = isLiked;
            if (liked) {
                ++likeCount;
            } else {
                // Unliking at zero still clears the flag but leaves the count at 0; for example,
                // with count 0 and liked true, changeLiked(false) gives liked false and count 0.
                if (likeCount > 0) {
                    --likeCount;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * postcard starts as an empty ManagerGroupVO rather than null.
     */
    public StarCommentVO() {
        postcard = new ManagerGroupVO();
    }

    @Override
    public long getLikeId() {
        return likeId;
    }

    @Override
    public int getLickedCount() {
        return likeCount;
    }

    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

}
