/*
 * Wraps a BRCallBack in a receiver and registers it for one sign-in action; the logout side reuses
 * this class and the same registration with another action. Every public entry point registers at
 * once and returns the receiver, which the caller must keep in order to unregister it.
 */
package com.youku.planet.usersystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.youku.planet.stub.login.SignInService;

/**
 * Registers a receiver for the sign-in service's login broadcast. The caller unregisters it with
 * the same context.
 */
public class LoginBroadcastReceiver extends BroadcastReceiver {
    private final BRCallBack<Object> mCallBack;

    LoginBroadcastReceiver(BRCallBack<Object> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mCallBack.call(intent);
    }

    public static BroadcastReceiver register(Context context, BRCallBack<Object> callBack) {
        return register(context, new LoginBroadcastReceiver(callBack), SignInService.ACTION_LOGIN);
    }

    public static BroadcastReceiver createReceiver(Context context, BRCallBack<Object> callBack) {
        // This registers too, exactly as register does.
        return register(context, callBack);
    }

    static BroadcastReceiver register(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // On Android 13 and later the receiver is registered as not exported, so other apps'
        // broadcasts do not reach it; earlier versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }
}
