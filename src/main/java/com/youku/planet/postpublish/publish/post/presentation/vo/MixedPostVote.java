/*
 * A mutable vote bean read by vote views. Several accessors use other names than their fields:
 * getStartTime and getEndTime read gmtCreate and gmtExpiration, isFinished reads expired, and both
 * hasVoted and isVoteAvailable read voted. options stays null until set.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import java.util.List;

/**
 * The vote of a post: type 1 text, 2 image; times in ms.
 */
public class MixedPostVote {
    private long voteId;
    private int type;
    private String title;
    private String description;
    private long gmtCreate;
    private long gmtExpiration;
    /**
     * Total votes, held apart from the per-option counts; nothing here checks that they add up.
     */
    private int totalCount;
    private boolean expired;
    private boolean voted;
    private int optionalNumber;
    private List<PostVoteOptionModel> options;

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns gmtCreate, the creation time, in milliseconds.
     */
    public long getStartTime() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Returns gmtExpiration in milliseconds.
     */
    public long getEndTime() {
        return gmtExpiration;
    }

    public void setGmtExpiration(long gmtExpiration) {
        this.gmtExpiration = gmtExpiration;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Reads the stored expired flag; it is not worked out from the end time and the clock.
     */
    public boolean isFinished() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean hasVoted() {
        return voted;
    }

    /**
     * Results are visible once the user has voted.
     */
    public boolean isVoteAvailable() {
        // Same value as hasVoted.
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public int getOptionalNumber() {
        return optionalNumber;
    }

    public void setOptionalNumber(int optionalNumber) {
        this.optionalNumber = optionalNumber;
    }

    /**
     * May return null when no options were set.
     */
    public List<PostVoteOptionModel> getOptions() {
        return options;
    }

    public void setOptions(List<PostVoteOptionModel> options) {
        this.options = options;
    }
}
