/*
 * Holds the display data every top-story card shares: author, post, fandom and counts. The mapper
 * fills it, and the binder reads it and updates the comment and like counts in place.
 */
package com.youku.planet.home.presentation.view.top.model;

import com.youku.planet.common.vo.UserHomeVO;
import com.youku.planet.home.CellBase;
import com.youku.planet.postcard.model.vo.PraiseInfo;

public class TopCellBase extends CellBase {

    /**
     * These values are compared with the mixed-content item types and stored in postType.
     * TYPE_VOTE is assigned only to vote cards.
     */
    static public int TYPE_PLAIN = 1;//纯文
    static public int TYPE_ALBUM = 2;//多图
    static public int TYPE_VIDEO = 4;//帖子视频
    static public int TYPE_ARTICLE = 5;//文章
    static public int TYPE_VIDEO_ALT = 6;//替选视频
    static public int TYPE_VOTE = 7;//投票

    public int postType;
    public int position;

    //user --start
    public UserHomeVO userHome = new UserHomeVO();
    public String userAvatarUrl;
    public String userNickname;
    public String createTime;
    //user--end

    public long postId;
    public String title;
    public String voteDescription;//投票描述或纯文内容

    //fandom
    public CharSequence fandomTitle;
    public String fandomIconUrl;
    public String fandomUrl;
    public long fandomId;

    //post
    public PraiseInfo praiseInfo;
    public long commentCount;

    public String shareUrl;
    public String detailUrl;

    @Override
    public String toString() {
        return new StringBuilder().append("mTitle=").append(title).toString();
    }
}
