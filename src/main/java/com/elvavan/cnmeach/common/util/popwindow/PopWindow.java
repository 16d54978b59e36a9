package com.elvavan.cnmeach.common.util.popwindow;

import com.elvavan.cnmeach.common.util.CallbackGroup;

/**
 * 弹层类的又一个名字: PopWindow.DialogStateListener 即 CallbackGroup.DialogStateListener.
 */
public class PopWindow extends CallbackGroup {
}
