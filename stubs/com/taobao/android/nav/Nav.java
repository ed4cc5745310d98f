/*
 * Stand-in for the company router (not on any public registry). It builds an ACTION_VIEW intent for
 * the URI with the given extras and flags, resolves it against the manifest and starts it, for a
 * result when asked. It returns false when nothing resolves.
 */
package com.taobao.android.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

public class Nav {

    private final Context mContext;
    private Bundle mExtras;
    private int mFlags;
    private int mRequestCode = -1;

    private Nav(Context context) {
        mContext = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public Nav forResult(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Nav withFlags(int flags) {
        mFlags |= flags;
        return this;
    }

    public Nav withExtras(Bundle extras) {
        mExtras = extras;
        return this;
    }

    public boolean toUri(NavUri uri) {
        return toUri(uri.build());
    }

    public boolean toUri(Uri uri) {
        if (mContext == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(mContext.getPackageName());
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        ResolveInfo info = mContext.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return false;
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        if (mRequestCode != -1 && mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, mRequestCode);
            return true;
        }
        if (!(mContext instanceof Activity)) {
            mFlags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        intent.addFlags(mFlags);
        mContext.startActivity(intent);
        return true;
    }
}
