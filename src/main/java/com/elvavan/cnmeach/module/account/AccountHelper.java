package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.App;

/**
 * The chat bar's view of the sign-in: whether the user is signed in, and signing out of the
 * plaza session the bar shares with the throw-ball page (the page reconnects it on refresh).
 */
public class AccountHelper {

    public static boolean isLoggedIn() {
        return App.isLogined() && App.isLoginPlaza;
    }

    public static void logout() {
        App.isLoginPlaza = false;
        App.isLoginOrgPlaza = false;
    }
}
