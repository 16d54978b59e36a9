/*
 * Singleton holding a main-looper Handler. post runs work on the main thread, and show uses it to
 * display a short toast from any thread.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvavan.cnmeach.App;

/**
 * 简单提示, 以及把一段工作交给主线程(post).
 */
public class ToastUtil {

    private static ToastUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    private ToastUtil() {
    }

    /** 在主线程运行 r */
    public void post(Runnable r) {
        handler.post(r);
    }

    public static void show(final String text) {
        // Null or empty text, or a missing App.ctx, shows nothing and posts nothing.
        if (TextUtils.isEmpty(text) || App.ctx == null) {
            return;
        }
        getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A new Toast is made each time and no reference is kept, so earlier toasts are
                // not cancelled and several can queue.
                Toast.makeText(App.ctx, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(String text) {
        show(text);
    }
}
