/*
 * Holds an abstract inner LocationListener whose three status callbacks are empty, so subclasses
 * implement only onLocationChanged. Because the class is a non-static inner class, creating one
 * needs an enclosing LocationHelper instance.
 */
package com.elvavan.cnmeach.common.util;

import android.location.LocationListener;
import android.os.Bundle;

/**
 * 定位监听的基类: 只关心 onLocationChanged, 其他状态变化忽略.
 */
class LocationHelper {

    abstract class LocationListenerBase implements LocationListener {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
