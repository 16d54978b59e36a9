/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): told a geocoder's results.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
