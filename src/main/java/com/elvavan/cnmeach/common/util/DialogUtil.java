/*
 * Exposes CallbackGroup under a nested name, DialogUtil.DialogBuilder, adding nothing.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 弹层类的又一组名字: DialogUtil.DialogBuilder.DialogStateListener 即 CallbackGroup.DialogStateListener.
 */
public class DialogUtil {

    public static class DialogBuilder extends CallbackGroup {
    }
}
