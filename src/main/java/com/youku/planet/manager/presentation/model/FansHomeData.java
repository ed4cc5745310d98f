package com.youku.planet.manager.presentation.model;

import com.youku.planet.postpublish.publish.reply.FansDetailModel;

import java.util.List;

/**
 * Holds page data. Every object and list field is null until set. Setters keep the caller's list
 * instance, so later changes to that list show through the getters. fansTotal is stored on its own
 * and is never derived from items.
 */
public final class FansHomeData {
    private long userId;
    private PageInfo pageInfo;
    private UserStats stats;
    private FansDetailModel fansDetail;
    private String title;
    private String subtitle;
    private List<FansItem> items;
    private List<FansItem> secondaryItems;
    private long fansTotal;
    private long timestamp;

    public final long getUserId() {
        return this.userId;
    }

    public final PageInfo getPageInfo() {
        return this.pageInfo;
    }

    public final UserStats getStats() {
        return this.stats;
    }

    public final FansDetailModel getFansDetail() {
        return this.fansDetail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List<FansItem> getItems() {
        return this.items;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setStats(UserStats userStats) {
        this.stats = userStats;
    }

    public final void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public final void setFansDetail(FansDetailModel fansDetailModel) {
        this.fansDetail = fansDetailModel;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setItems(List<FansItem> list) {
        this.items = list;
    }

    public final long getFansTotal() {
        return this.fansTotal;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final List<FansItem> getSecondaryItems() {
        return this.secondaryItems;
    }

    public final void setFansTotal(long fansTotal) {
        this.fansTotal = fansTotal;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final void setSecondaryItems(List<FansItem> list) {
        this.secondaryItems = list;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
