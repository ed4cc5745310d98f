/*
 * A mutable record of one mentioned user with plain accessors.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

/**
 * A mentioned user: id, nick name and how many times the nick is mentioned.
 */
public class AtUserObject {
    private long id;
    private int count;
    private String name;

    /**
     * The no-argument constructor leaves id 0, count 0 and name null until the setters run.
     */
    public AtUserObject() {
    }

    public AtUserObject(long id, int count, String name) {
        this.id = id;
        this.count = count;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
