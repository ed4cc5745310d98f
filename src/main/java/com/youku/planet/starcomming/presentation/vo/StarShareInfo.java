package com.youku.planet.starcomming.presentation.vo;

/**
 * 分享模型
 */
public final class StarShareInfo {

    /**
     * All three fields start null until the caller fills them.
     */
    public String title; //分享title

    public String subtitle;//分享摘要

    public String link;//分享链接

}
