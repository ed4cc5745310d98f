package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

import java.util.List;

/**
 * 点评列表
 */
public class StarReplyListVO extends AdapterItem {

    /**
     * Text fields start empty rather than null; images and userList start null.
     */
    public String title ="";

    public String summary ="";

    public List<String> images;

    public StarReplyUserList userList;

    public String footer="";

    public long fandomId; //明星ID

    public long postId;
}
