package com.elvavan.cnmeach.common.util.camera;

/**
 * 同 photo.CameraOptions(加V认证页从这个包引用).
 */
public class CameraOptions extends com.elvavan.cnmeach.common.util.photo.CameraOptions {
}
