/*
 * Singleton that posts toasts to the main thread through one private toast method, which takes the
 * duration and a centring flag. Each public method is a preset. Four use the default position, and
 * of these only showLongToast is long. showCenter is the only one that centres.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.elvavan.cnmeach.App;

/**
 * 聊吧, 秀场等页面用的提示. 任何线程都可调用, 在主线程弹出; 空文字不提示.
 */
public class ToastUtil2 {

    private static ToastUtil2 instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ToastUtil2 getInstance() {
        if (instance == null) {
            instance = new ToastUtil2();
        }
        return instance;
    }

    private ToastUtil2() {
    }

    /**
     * When center is false, the system default gravity is left untouched.
     */
    private void toast(final String text, final int duration, final boolean center) {
        // Checked on the calling thread, so nothing is posted for empty text or before App.ctx is
        // set.
        if (TextUtils.isEmpty(text) || App.ctx == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each call makes its own Toast and keeps no reference, so earlier toasts are not
                // cancelled.
                Toast t = Toast.makeText(App.ctx, text, duration);
                if (center) {
                    t.setGravity(Gravity.CENTER, 0, 0);
                }
                t.show();
            }
        });
    }

    public void show(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    public void showToast(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    public void showErrorToast(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    public void showLongToast(String text) {
        toast(text, Toast.LENGTH_LONG, false);
    }

    /** 显示在屏幕正中 */
    public void showCenter(String text) {
        toast(text, Toast.LENGTH_SHORT, true);
    }
}
