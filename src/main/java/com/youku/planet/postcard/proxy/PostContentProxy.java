/*
 * Base for post content renderers that own a root view and bind one model type.
 */
package com.youku.planet.postcard.proxy;

import android.view.View;

import com.youku.planet.postcard.PostClickListener;

public abstract class PostContentProxy<T> {
    public View mRootView;

    public abstract void bindData(T t, PostClickListener postClickListener);

    public void onDestroy() {
    }
}
