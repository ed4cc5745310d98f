/*
 * List item showing a star's real name and nickname.
 */
package com.youku.planet.starcomming.presentation.vo;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * 展示明星的真名和昵称
 */
public class StarNameVO extends AdapterItem {

    public String name; //真名

    public String alias;//昵称

}
