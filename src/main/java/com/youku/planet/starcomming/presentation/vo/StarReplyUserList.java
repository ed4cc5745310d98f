/*
 * Holds a ranked list of reviewers, their total and the current user's own entry.
 */
package com.youku.planet.starcomming.presentation.vo;

import java.util.List;

/**
 * 点评用户列表
 */
public final class StarReplyUserList {

    public int total;

    public StarReplyAuthor mine;

    public List<StarReplyAuthor> users;

}
