/*
 * Stand-in for the Baidu location SDK (com.baidu.location): told each location result.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
