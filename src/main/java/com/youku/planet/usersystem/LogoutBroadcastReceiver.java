/*
 * Static entry points only. They build the login receiver class around the callback and register
 * it for the logout action instead, so the callback still gets the intent.
 */
package com.youku.planet.usersystem;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.youku.planet.stub.login.SignInService;

/**
 * Registers a receiver for the sign-in service's logout broadcast.
 */
public final class LogoutBroadcastReceiver {
    private LogoutBroadcastReceiver() {
    }

    public static BroadcastReceiver register(Context context, BRCallBack<Object> callBack) {
        return LoginBroadcastReceiver.register(context, new LoginBroadcastReceiver(callBack), SignInService.ACTION_LOGOUT);
    }

    public static BroadcastReceiver createReceiver(Context context, BRCallBack<Object> callBack) {
        // This also registers immediately.
        return register(context, callBack);
    }
}
