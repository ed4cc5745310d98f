/*
 * Static pass-throughs to SignInService. The paired names, isLogin and isLoggedIn, doLogin and
 * login, and getUserName and getNickName, are plain aliases with the same result.
 */
package com.youku.planet.usersystem;

import com.youku.planet.stub.login.SignInService;
import com.youku.utils.AppContextHolder;

/**
 * The signed-in user, as the host's sign-in service knows them. login() asks the service to sign
 * in; the service then sends the login broadcast.
 */
public final class UserSession {
    private UserSession() {
    }

    public static boolean isLoggedIn() {
        // Signed in means the service returns a non-empty user id.
        return !SignInService.getUserId().isEmpty();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static void login() {
        // The application context is used, so no activity is needed to start sign-in.
        SignInService.login(AppContextHolder.getContext());
    }

    public static void doLogin() {
        login();
    }

    /** The user's id, "" when signed out. */
    public static String getUserId() {
        return SignInService.getUserId();
    }

    public static String getNickName() {
        return SignInService.getNickName();
    }

    public static String getUserName() {
        return getNickName();
    }

    public static String getToken() {
        return SignInService.getToken();
    }
}
