/*
 * Nested aliases under one outer class. Each of the three nested popup classes subclasses
 * CallbackGroup, so each exposes the same static methods and DialogStateListener; the nested
 * MedalPopupHelper only forwards its constructor.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;

/**
 * 弹层相关类的另一组名字, 与 CallbackGroup / MedalPopupHelper 相同.
 * CallbackHost.CallbackGroup.DialogStateListener, CallbackHost.Notice.DialogStateListener,
 * CallbackHost.Listeners.DialogStateListener 都是 CallbackGroup.DialogStateListener.
 */
public class CallbackHost {

    public static class CallbackGroup extends com.elvavan.cnmeach.common.util.CallbackGroup {
    }

    public static class Notice extends com.elvavan.cnmeach.common.util.CallbackGroup {
    }

    public static class Listeners extends com.elvavan.cnmeach.common.util.CallbackGroup {
    }

    public static class MedalPopupHelper extends com.elvavan.cnmeach.common.util.MedalPopupHelper {
        public MedalPopupHelper(Context context) {
            // Only forwards the context; every setting comes from the parent class.
            super(context);
        }
    }
}
