/*
 * An immutable id and name pair. The name is a CharSequence, so styled text can be stored as is.
 */
package com.youku.planet.topic.presentation.model;

/**
 * A topic as lists show it.
 */
public class TopicViewModel {
    private final long mId;
    private final CharSequence mName;

    public TopicViewModel(long id, CharSequence name) {
        mId = id;
        mName = name;
    }

    public long getId() {
        return mId;
    }

    public CharSequence getName() {
        return mName;
    }
}
