package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

import java.util.List;

/**
 * 点评列表
 */
public class StarReplyListVO extends AdapterItem {

    /**
     * Text fields start empty rather than null; welfareNames and rankList start null.
     */
    public String rule ="";

    public String shareText ="";

    public List<String> welfareNames;

    public StarReplyUserList rankList;

    public String time="";

    public long fandomId; //明星ID

    public long postId;
}
