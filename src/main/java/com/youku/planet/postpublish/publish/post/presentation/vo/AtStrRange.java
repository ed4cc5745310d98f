/*
 * A mutable pair of offsets; end minus start is the mention's length.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

/**
 * The [start, end) range of one @mention inside an edit box.
 */
public class AtStrRange {
    private int start;
    private int end;

    /**
     * Starts as the empty range 0 to 0 until both setters run.
     */
    public AtStrRange() {
    }

    public AtStrRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
