/*
 * A mutable pair of a mention key and the AtUserObject it stands for, stored inside a draft. Both
 * fields stay null until they are set.
 */
package com.youku.planet.postpublish.publish.post.domain.publish.entity;

import com.youku.planet.postpublish.publish.post.presentation.vo.AtUserObject;

/**
 * A mention kept with a draft: the nick key and its user.
 */
public class MixPostAtDo {
    private String key;
    private AtUserObject atUserObject;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public AtUserObject getAtUserObject() {
        return atUserObject;
    }

    public void setAtUserObject(AtUserObject atUserObject) {
        this.atUserObject = atUserObject;
    }
}
