/*
 * Stand-in for the Baidu map SDK's geocoder (com.baidu.mapapi.search.geocode), a service that can't
 * be had here: reverseGeoCode answers, on the main thread, with the address set in the Java system
 * properties read by com.baidu.location.LocationSetting (the place the device is taken to be);
 * with no position set there it answers RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        if (LocationSetting.hasFix()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = LocationSetting.address();
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = LocationSetting.province();
            detail.city = LocationSetting.city();
            detail.district = LocationSetting.district();
            detail.street = LocationSetting.street();
            detail.streetNumber = "";
            result.addressDetail = detail;
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
