/*
 * A NavBuilder whose setters all return this same instance without changing anything, so a chain
 * that hit an empty fromUrl still compiles and runs. Its build returns a NavRequest over Uri.EMPTY
 * with this builder attached; because its URI builder is never set, that request's navigate
 * returns false.
 */
package com.youku.nav;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.youku.nav.NavRequest.NavBuilder;

public final class NoOpBuilder extends NavBuilder {
    @Override
    public final NavBuilder withNewTask(final int requestCode) {
        return this;
    }
    @Override
    public final NavBuilder fromActivity(final Activity activity, final int requestCode) {
        return this;
    }
    @Override
    public final  NavBuilder fromFragment(final Fragment fragment, final int requestCode) {
        return this;
    }
    @Override
    public final  NavBuilder setPageName(@NonNull final String name) {
        return this;
    }
    @Override
    public final  NavBuilder addBooleanParameter(@NonNull final String key, @NonNull final Boolean value) {
        return this;
    }
    @Override
    public final  NavBuilder addNumberParameter(@NonNull final String key, @NonNull final Number value) {
        return this;
    }
    @Override
    public final  NavBuilder addParameter(@NonNull final String key, @NonNull final String value) {
        return this;
    }
    @Override
    public final NavRequest build() {
        NavRequest request = new NavRequest(Uri.EMPTY);
        request.setBuilder(this);
        return request;
    }

    @Override
    public final NavBuilder fromUrl(@NonNull final String url) {
        return NoOpBuilder.this;
    }
}
