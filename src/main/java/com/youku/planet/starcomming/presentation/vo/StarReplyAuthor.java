package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.common.vo.UserHomeVO;

/**
 * 点评用户
 */
public final class StarReplyAuthor {

    public String nickName; //用户昵称

    public String avatar;// 头像

    public int level; // 帐号等级

    public String content;//点评语

    public UserHomeVO userHome;//跳转到个人主页VO

    /**
     * time is kept as text and is not parsed here.
     */
    public String time;

}
