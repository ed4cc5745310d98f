/*
 * Builds a navigation URI and launches it through the Nav router. NavBuilder collects a source
 * activity or fragment, launch flags or a request code, and a URI started by setPageName or
 * fromUrl and extended with query parameters; build freezes it and wraps the URI and builder in a
 * NavRequest. navigate then picks the context, copies the URI's query parameters and origin
 * information into a Bundle, and passes both to Nav. Page name or URL must be set before
 * parameters are added and before build, and no setter may follow build.
 */
package com.youku.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.taobao.android.nav.Nav;
import com.youku.utils.StringUtils;

import java.util.List;
import java.util.Set;

/*
 *  1. 如果传入的是http或https的url，会自动转换成统一跳转url
 *  2. 传入的url里若没有spm参数，会用PageTracker提供的spm值加上".0.0"自动添加spm参数。
 *  3. 带了spm参数不会更改。
 */
public final class NavRequest {

    /**
     * Already includes the spm parameter that build adds when missing.
     */
    private final Uri uri;
    private final String urlString;
    private NavBuilder builder;
    /**
     * Fallback context for navigate when the builder has no activity; it must be set through
     * setAppContext beforehand.
     */
    private static Context appContext;//用来处理 application context


    /**
     * Package-private so requests come only from a builder's build.
     */
    NavRequest(Uri uri) {
        this.uri = uri;
        this.urlString = uri.toString();
    }

    public final String getUrl() {
        return urlString;
    }

    public final static void setAppContext(Context appContext) {
        NavRequest.appContext = appContext;
    }

    final public void setBuilder(final NavBuilder builder) {
        this.builder = builder;
    }

    /**
     * Returns false when there is no builder, when the builder never got a URI (as with
     * NoOpBuilder), or when anything throws; otherwise returns Nav's result for the target URI.
     */
    public final boolean navigate() {

        if (builder != null) {
            Context fromContext = builder.activity != null ? builder.activity : appContext;
            Nav nav = Nav.from(fromContext);

            // Any request code other than -1 takes the for-result path and the flags are ignored;
            // flags apply only when they are nonzero.
            if (builder.requestCode != -1) {
                nav.forResult(builder.requestCode);
            } else {
                if (builder.flags != 0) {
                    nav.withFlags(builder.flags);
                }
            }

            if (builder.uriBuilder != null) {
                try{
                    Uri toUri = uri;
                    if ("http".equals(uri.getScheme())
                            || "https".equals(uri.getScheme())) {
                        // Wraps a web link as the url query parameter of the web page URI, so the
                        // router opens it in its web page.
                        Uri.Builder newUriBuilder = Uri.parse("youku://planet/web").buildUpon();
                        newUriBuilder.appendQueryParameter("url", urlString);
                        toUri = newUriBuilder.build();
                    }

                    Bundle bundle = new Bundle();
                    if (toUri != null) {
                        Set<String> keys = toUri.getQueryParameterNames();
                        if (keys != null) {
                            // Each query parameter becomes a string extra; for a repeated name
                            // getQueryParameter yields the first value.
                            for (String k : keys) {
                                String p = toUri.getQueryParameter(k);
                                if (p != null) {
                                    bundle.putString(k, p);
                                }
                            }
                        }

                        String fromPageName = "";
                        List<String> pageSegs = toUri.getPathSegments();
                        if (pageSegs != null && pageSegs.size() > 0) {
                            fromPageName = pageSegs.get(0);
                        }
                        bundle.putString("navigator_param_page_name_from_origin_url", fromPageName);
                        bundle.putString("navigator_param_origin_url", toUri.toString());
                    }
                    return nav.withExtras(bundle).toUri(toUri);
                }catch (Throwable ex){
                    // Any failure, including Errors, is printed and navigation reports false.
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * Mutable builder that the resulting NavRequest keeps a reference to, so navigate reads its
     * activity, flags, request code and URI builder.
     */
    public static class NavBuilder {
        private Activity activity;
        private Uri.Builder uriBuilder;
        /**
         * New-task by default, so launching from the application context works.
         */
        private int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        /**
         * -1 means no result is requested, which lets flags take effect in navigate.
         */
        private int requestCode = -1;

        // 传入空url时返回的空操作builder
        private static final NavBuilder noOp = new NoOpBuilder();
        /**
         * Set by build; checkNotBuilt then rejects every setter with an IllegalAccessError.
         */
        private boolean built = false;


        private void checkPageName(){
            if (uriBuilder == null){
                throw new IllegalAccessError("先调setPageName，才能addParameter");
            }
        }

        private void checkNotBuilt(){
            if (built) throw new IllegalAccessError("设完参数，再调build()");
        }

        public NavBuilder() {
            super();
        }

        /**
         * Sets the flags to NEW_TASK and SINGLE_TOP. The requestCode argument is not stored.
         */
        public NavBuilder withNewTask(int requestCode){
            checkNotBuilt();
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            return this;
        }

        public NavBuilder fromActivity(final Activity activity, final int requestCode){
            checkNotBuilt();
            if (activity == null) {
                throw new NullPointerException("the Activity mast not null");
            }
            this.activity = activity;
            // Passing -1 here keeps the flags path in navigate; any other value launches for a
            // result.
            this.requestCode = requestCode;
            return this;
        }

        public NavBuilder fromFragment(final Fragment fragment, final int requestCode){
            checkNotBuilt();
            if (fragment == null || fragment.getActivity() == null) {
                throw new NullPointerException("the Fragment and Activity must not null");
            }
            // The fragment's activity is captured now, so a fragment that later detaches still
            // navigates from it.
            activity = fragment.getActivity();
            this.requestCode = requestCode;
            return this;
        }

        public NavBuilder setPageName(@NonNull final String name) {
            checkNotBuilt();
            uriBuilder = Uri.parse("youku://planet/" + name).buildUpon();
            return this;
        }

        public NavBuilder addBooleanParameter(@NonNull final String key, @NonNull final Boolean value) {
            checkNotBuilt();
            checkPageName();
            uriBuilder.appendQueryParameter(key, value.toString());
            return this;
        }

        public NavBuilder addNumberParameter(@NonNull final String key, @NonNull final Number value) {
            checkNotBuilt();
            checkPageName();
            uriBuilder.appendQueryParameter(key, value.toString());
            return this;
        }


        public NavBuilder addParameter(@NonNull final String key, @NonNull final String value) {
            checkNotBuilt();
            checkPageName();
            uriBuilder.appendQueryParameter(key, value);
            return this;
        }


        public NavBuilder fromUrl(@NonNull final String url) {
            checkNotBuilt();
            if (TextUtils.isEmpty(url)) {
                // Returns the shared no-op builder instead of this, so the rest of the chain goes
                // to it and anything already set on this builder is dropped.
                return NavBuilder.noOp;
            }
            uriBuilder = Uri.parse(url).buildUpon();
            return this;
        }

        public NavRequest build() {
            built = true;
            // Fails on null if neither setPageName nor fromUrl ran first.
            Uri uri = uriBuilder.build();

            if (StringUtils.isBlank(uri.getQueryParameter("spm"))) {
                String spmBase = PageTracker.getSpmBase();

                // For example a base of "a.b" adds spm=a.b.0.0.
                uriBuilder.appendQueryParameter("spm", spmBase + ".0.0");
                // Rebuilt so the stored URI includes the new parameter.
                uri = uriBuilder.build();
            }
            NavRequest request = new NavRequest(uri);
            // The request reads this builder's fields at navigate time, not at build time.
            request.setBuilder(this);
            return request;
        }

    }

}
