/*
 * Request of three long ids and an int action, all 0 when left unset.
 */
package com.youku.planet.api.community.data;

/**
 * A request naming one post, reply or comment: the action on it, and the reason it is reported for.
 */
public class PostIdRO {
    public long mId;
    public long mFandomId;
    public long mReasonId;
    public int mAction;
}
