/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): what to add to a map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create(BaiduMap map);
}
