package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Interface passed to the Baidu map to implement the method invoked when
 * the map tile is loaded.
 */
class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback
{
    /**
     * Outer class instance.
     */
    final ThrowBallMapActivity activity;

    /**
     * Constructor.
     * @param activity The outer class instance.
     */
    MapLoadedCallback(final ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Releasing mapLoadedLock lets anything waiting on it continue only after the Baidu map has
     * loaded its tiles.
     */
    @Override
    public void onMapLoaded() {
        this.activity.mapLoadedLock.release();
    }

}
