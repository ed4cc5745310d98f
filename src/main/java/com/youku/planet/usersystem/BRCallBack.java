/*
 * A single-method callback; the receivers here pass it each received intent.
 */
package com.youku.planet.usersystem;

/**
 * Called with the broadcast's intent when the sign-in state changes.
 */
public interface BRCallBack<T> {
    void call(T data);
}
