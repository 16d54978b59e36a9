/*
 * Static main-thread countdown that, if not stopped within five minutes, clears App.isLoginPlaza
 * and sets PlazaFragment.isFirstOpen.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

/**
 * 离开广场页后的登出计时: LOGOUT_DELAY_MS 内没回来就当作退出了广场, 下次打开广场重新登录.
 * 回到广场时 stopTimer.
 */
public class PlazaLogoutTimer {

    /**
     * 5 * 60 * 1000 = 300000 ms; the organisation and other-organisation timers use it too.
     */
    static final long LOGOUT_DELAY_MS = 5 * 60 * 1000L;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable LOGOUT = new Runnable() {
        @Override
        public void run() {
            App.isLoginPlaza = false;
            PlazaFragment.isFirstOpen = true;
        }
    };

    public static void startTimer() {
        // Removing first means repeated starts restart the five minutes rather than stacking.
        HANDLER.removeCallbacks(LOGOUT);
        HANDLER.postDelayed(LOGOUT, LOGOUT_DELAY_MS);
    }

    public static void stopTimer() {
        HANDLER.removeCallbacks(LOGOUT);
    }
}
