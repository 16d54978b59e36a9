/*
 * Periodic check run by AlarmManager's repeating timer: while holding the manager's lock, it walks
 * the registered Listen entries and fires each one whose wait has run out, posting a new instance
 * of its event class on the EventBus and marking it done so later ticks skip it.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

class AlarmCheckRunnable implements Runnable {
    final AlarmManager manager;

    AlarmCheckRunnable(AlarmManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Takes the same monitor as AlarmManager's synchronized methods, so register and
        // unRegister cannot change the list mid-loop.
        synchronized (manager) {
            try {
                List<Listen> listens = manager.listenList.listens;
                for (int i = 0; i < listens.size(); i++) {
                    Listen listen = listens.get(i);
                    // With isUseOnlineTotalTime, the stored OnlineTotalTime preference (0 if
                    // absent) is added to the clock; for example, time 60000 with 20000 stored
                    // fires once the clock is more than 40000 ms past startTime.
                    long curTime = listen.isUseOnlineTotalTime ? System.currentTimeMillis() + PreferenceUtils.getLongVal("OnlineTotalTime", 0L) : System.currentTimeMillis();
                    if (curTime - listen.startTime > listen.time) {
                        //事件到期
                        if (!listen.isOnlyNewUserReceive || manager.isNewUser()) {
                            try {
                                if (!listen.isCompile) {
                                    //触发事件
                                    listen.isCompile = true;
                                    Logger.w("通知：" + listen.check);
                                    EventBus.getDefault().post(listen.check.newInstance());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
