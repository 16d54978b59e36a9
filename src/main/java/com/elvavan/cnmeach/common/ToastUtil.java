/*
 * Shows short toasts from any thread by posting them to a handler on the main looper.
 */
package com.elvavan.cnmeach.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shared by both methods and bound to the main looper, whichever thread loads the class.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(final Context context, final int res) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The string is resolved when the post runs, not when showToast is called.
                Toast.makeText(context, context.getResources().getString(res), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
