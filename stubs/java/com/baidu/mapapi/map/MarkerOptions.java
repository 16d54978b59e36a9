/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): describes a marker to add.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Collects marker settings and copies them onto a new Marker when BaiduMap.addOverlay calls
 * create, which throws IllegalStateException if no position was set.
 */
public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private int period = 20;
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = Math.max(1, period);
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay create(BaiduMap map) {
        if (position == null) {
            throw new IllegalStateException("marker's position not set");
        }
        Marker marker = new Marker(map);
        marker.position = position;
        marker.icon = icon;
        marker.zIndex = zIndex;
        marker.period = period;
        marker.anchorX = anchorX;
        marker.anchorY = anchorY;
        marker.extraInfo = extraInfo;
        return marker;
    }
}
