/*
 * Holds the share title, topic description and reply button text.
 */
package com.youku.planet.starcomming.presentation.vo;

/**
 * 分享模型
 */
public final class StarShareInfo {

    public String title; //分享title

    public String description;//主题描述

    public String replyButtonText;//回复按钮文案

}
