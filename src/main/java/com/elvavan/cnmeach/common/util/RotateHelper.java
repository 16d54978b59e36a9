/*
 * Holds the callback type that reports a new phone heading in degrees.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 地图随手机转动.
 */
public class RotateHelper {

    /** 手机朝向变了: 角度(度) */
    public interface RotateListener {
        void onRotate(float degree);
    }
}
