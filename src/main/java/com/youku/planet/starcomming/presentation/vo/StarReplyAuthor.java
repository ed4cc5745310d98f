package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.common.vo.UserHomeVO;

/**
 * 点评用户
 */
public final class StarReplyAuthor {

    public String avatarUrl; //头像

    public String rankText;// 排名

    public int weight; // 传播力

    public String weightText;//传播力文案

    public UserHomeVO userHome;//跳转到个人主页VO

    /**
     * userName is shown as the response gives it.
     */
    public String userName;

}
