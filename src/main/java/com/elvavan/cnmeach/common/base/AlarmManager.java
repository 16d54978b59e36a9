/*
 * Process-wide singleton holding timed Listen registrations. init stores the registration time and
 * starts a RepeatTimer that runs AlarmCheckRunnable every 60000 ms (one minute); register and
 * unRegister edit the shared ListenList, and stop halts the timer and empties the list. The
 * synchronized methods lock the instance, the same monitor the check runnable takes.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Context;

import com.elvavan.cnmeach.common.util.RepeatTimer;
import com.orhanobut.logger.Logger;

public class AlarmManager {
    ListenList listenList = new ListenList();
    public Runnable runnable = new AlarmCheckRunnable(this);
    private Context context;
    RepeatTimer timer;
    private static AlarmManager instance = new AlarmManager();

    public static AlarmManager getInstance() {
        return instance;
    }

    private AlarmManager() {
    }

    private String registerTime;

    /**
     * True when registerTime, read as epoch seconds, is less than 7 days (604800000 ms) before
     * now; a null or unparsable value yields false.
     */
    public synchronized boolean isNewUser() {
        boolean result = false;
        try {
            result = System.currentTimeMillis() - Long.parseLong(registerTime) * 1000 < 7 * 24 * 60 * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public synchronized void init(Context context, String registerTime) {
        this.registerTime = registerTime;
        this.context = context;
        timer = new RepeatTimer(runnable, 60000);
        timer.start();
    }

    public void stop() {
        synchronized (this) {
            synchronized (AlarmManager.this) {
                try {
                    // timer is null until init has run; the resulting exception is caught, so the
                    // list is still cleared.
                    timer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    listenList.getListens().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * time is in milliseconds and is compared with the clock difference in AlarmCheckRunnable; the
     * returned Listen is the handle that unRegister expects.
     */
    public synchronized Listen register(int time, Class check, boolean onlyNewUserReceive, boolean isUseOnlineTotalTime) {
        Listen listen = new Listen();
        listen.time = time;
        listen.check = check;
        listen.isOnlyNewUserReceive = onlyNewUserReceive;
        listen.isUseOnlineTotalTime = isUseOnlineTotalTime;
        listenList.getListens().add(listen);
        Logger.w("注册：" + check);
        return listen;
    }

    public synchronized void unRegister(Listen listen) {
        if (listen != null) {
            Logger.w("取消注册：" + listen.check);
            listenList.getListens().remove(listen);
        }
    }


}
