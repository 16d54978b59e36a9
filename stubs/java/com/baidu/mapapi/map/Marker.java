/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): an image pinned at a point, anchored at
 * (anchorX, anchorY) of its size.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    int period = 20;

    Marker(BaiduMap map) {
        super(map);
    }

    public LatLng getPosition() {
        return position;
    }
}
