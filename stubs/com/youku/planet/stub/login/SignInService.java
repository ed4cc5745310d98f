// Stand-in for the host app's sign-in service: there is no login page. login signs the
// configured user in (-Duser=<id>, else the data file's "signInAs"), and every change sends the
// login or logout broadcast the app listens for.
package com.youku.planet.stub.login;

import android.content.Context;
import android.content.Intent;

import com.youku.planet.stub.server.CommunityServer;

public final class SignInService {
    public static final String ACTION_LOGIN = "com.youku.planet.stub.login.LOGIN";
    public static final String ACTION_LOGOUT = "com.youku.planet.stub.login.LOGOUT";

    private static String sUserId = "";

    private SignInService() {
    }

    public static synchronized String getUserId() {
        return sUserId;
    }

    public static String getToken() {
        return sUserId.isEmpty() ? "" : "token-" + sUserId;
    }

    public static String getNickName() {
        return sUserId.isEmpty() ? "" : CommunityServer.getInstance().nickName(Long.parseLong(sUserId));
    }

    public static void login(Context context) {
        String user = System.getProperty("user");
        signIn(context, user != null && !user.isEmpty() ? user
                : String.valueOf(CommunityServer.getInstance().signInAs()));
    }

    public static void signIn(Context context, String userId) {
        synchronized (SignInService.class) {
            sUserId = userId;
        }
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_LOGIN).setPackage(context.getPackageName()));
        }
    }

    public static void logout(Context context) {
        synchronized (SignInService.class) {
            sUserId = "";
        }
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_LOGOUT).setPackage(context.getPackageName()));
        }
    }
}
