/*
 * Turns accelerometer shakes on the message tab into a two-step gesture sent to the activity's
 * handler. A first shake sends 113, and further shakes are ignored for one second until
 * ShakeResetRunnable re-arms. A second shake within ten seconds of the first sends 114 and resets
 * the timer. State lives on the activity in isFirstLaunch, lastActivityTime and startMode.
 */
package com.elvavan.cnmeach.module.home;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeSensorListener implements SensorEventListener {
    ShakeSensorListener(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        float X_lateral = values[0];
        float Y_longitudinal = values[1];
        float Z_vertical = values[2];
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Threshold in m/s² per axis. Gravity alone gives about 9.8 on one axis, so crossing
            // 15 needs a sudden movement.
            int SENSOR_SHAKE = 15;
            if (Math.abs(X_lateral) > SENSOR_SHAKE
                    || Math.abs(Y_longitudinal) > SENSOR_SHAKE
                    || Math.abs(Z_vertical) > SENSOR_SHAKE) {
                // Acts only on the message tab, with the app in front, unread messages, and the
                // message fragment on its first tab.
                if (MainActivity.currentTab == MainActivity.TAB_MESSAGE) {
                    if (activity.isRunningTasksTopActivity()
                            && activity.unreadCount > 0
                            && activity.messageFragment != null
                            && activity.messageFragment.currentTab == 0) {
                        if (activity.isFirstLaunch) {
                            // Example: a first shake at 0 s sends 113, and shakes before 1 s are
                            // dropped because isFirstLaunch is false. A shake at 4 s then sends
                            // 114. After 114 lastActivityTime is 0, so the next shake counts as a
                            // first one again.
                            if ((System.currentTimeMillis() - activity.lastActivityTime) > 10 * 1000) {
                                activity.isFirstLaunch = false;
                                activity.handler
                                        .sendEmptyMessage(113);
                                activity.lastActivityTime = System
                                        .currentTimeMillis();
                                activity.handler
                                        .postDelayed(new ShakeResetRunnable(this),
                                                1 * 1000);
                            } else {
                                activity.handler
                                        .sendEmptyMessage(114);
                                activity.lastActivityTime = 0;
                                activity.isFirstLaunch = true;

                            }

                            // Counted only for shakes that reached this point, not for those
                            // dropped during the one-second pause.
                            activity.startMode++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
