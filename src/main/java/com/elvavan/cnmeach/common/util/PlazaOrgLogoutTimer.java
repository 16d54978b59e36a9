/*
 * Same five-minute main-thread countdown as PlazaLogoutTimer, using its delay, but it clears
 * App.isLoginOrgPlaza.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

/**
 * 离开组织广场后的登出计时, 同 PlazaLogoutTimer.
 */
public class PlazaOrgLogoutTimer {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable LOGOUT = new Runnable() {
        @Override
        public void run() {
            App.isLoginOrgPlaza = false;
            // This is the same flag PlazaLogoutTimer sets, so either timer firing marks the plaza
            // for a fresh open.
            PlazaFragment.isFirstOpen = true;
        }
    };

    public static void startTimer() {
        HANDLER.removeCallbacks(LOGOUT);
        HANDLER.postDelayed(LOGOUT, PlazaLogoutTimer.LOGOUT_DELAY_MS);
    }

    public static void stopTimer() {
        HANDLER.removeCallbacks(LOGOUT);
    }
}
