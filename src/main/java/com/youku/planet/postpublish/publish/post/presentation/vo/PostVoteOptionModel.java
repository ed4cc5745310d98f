/*
 * A mutable option bean; getTitle and getOption return the same text, and isSelected reads the
 * vote flag.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

/**
 * One option of a vote as shown: text, image, count and whether the user chose it.
 */
public class PostVoteOptionModel {
    private long optionId;
    private String option;
    private String imageUrl;
    private long count;
    private boolean vote;

    public long getOptionId() {
        return optionId;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getTitle() {
        return option;
    }

    /**
     * The option with its count, shown once results are visible.
     */
    public String getSummary() {
        // With option "A" and count 3 this gives "A  3票", two spaces between; a null option gives
        // the count alone after the spaces.
        return (option == null ? "" : option) + "  " + count + "票";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isSelected() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }
}
