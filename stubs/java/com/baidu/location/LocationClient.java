/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a service that can't be had here:
 * start() delivers a location to the registered listeners on the main thread, once, or every
 * scanSpan ms when the option's scanSpan is 1000 or more, until stop(). The position and address
 * come from Java system properties (see LocationSetting); with none set the result has locType
 * TypeCriteriaException.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    private BDLocation locate() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (!LocationSetting.hasFix()) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE,
                    null, null, null, null, null, 0f, time);
        }
        boolean address = option.isNeedAddress;
        return new BDLocation(BDLocation.TypeNetWorkLocation, LocationSetting.latitude(), LocationSetting.longitude(),
                address ? LocationSetting.province() : null,
                address ? LocationSetting.city() : null,
                address ? LocationSetting.district() : null,
                address ? LocationSetting.street() : null,
                address ? LocationSetting.address() : null,
                0f, time);
    }
}
