/*
 * One static main-thread delay that calls sendPlazaExitSpecOrg after
 * PlazaLogoutTimer.LOGOUT_DELAY_MS (five minutes).
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

import net.calnovan.TalreraService;

/**
 * 看别的组织的广场时, 离开后一段时间退出那个组织的广场; 回来时 stopTimer 取消.
 */
public class PlazaFragmentOtherOrgTimer {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable EXIT = new Runnable() {
        @Override
        public void run() {
            // The service is checked when the delay fires, not when it is scheduled.
            if (TalreraService.instance != null) {
                TalreraService.instance.sendPlazaExitSpecOrg();
            }
        }
    };

    public static void startTimer() {
        // Removing first makes a second start restart the countdown instead of queueing two exits.
        HANDLER.removeCallbacks(EXIT);
        HANDLER.postDelayed(EXIT, PlazaLogoutTimer.LOGOUT_DELAY_MS);
    }

    public static void stopTimer() {
        HANDLER.removeCallbacks(EXIT);
    }
}
