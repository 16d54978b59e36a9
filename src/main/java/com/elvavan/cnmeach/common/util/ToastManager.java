/*
 * Singleton that shows short toasts on the main thread for callers on any thread. add posts the
 * work to a main-looper Handler. The posted Runnable cancels the toast kept in current, then makes
 * and shows a new one, so only the latest is visible. Every showXxx method goes through show to
 * add with CENTER, so only a direct add call can place a toast at the bottom.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.elvavan.cnmeach.App;

/**
 * 全局提示. 任何线程都可调用, 在主线程弹出; 新提示替换还在显示的旧提示.
 * 各种 showXxx 只是调用处的叫法不同, 效果相同.
 */
public class ToastManager {

    /** add(text, BOTTOM): 显示在屏幕下方 */
    public static final int BOTTOM = 1;
    /**
     * Any position other than BOTTOM, including this value, centres the toast.
     */
    public static final int CENTER = 0;

    private static ToastManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last toast shown. It is read and written only inside posted Runnables, so only on
     * the main thread.
     */
    private Toast current;

    /**
     * Synchronized so that threads racing on first use still create one instance.
     */
    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    private ToastManager() {
    }

    public void add(final String text, final int position) {
        // Null or empty text, or no application context yet, is dropped before anything is posted.
        if (TextUtils.isEmpty(text) || App.ctx == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling first replaces an earlier toast that is still visible, instead of
                // queueing behind it.
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(App.ctx, text, Toast.LENGTH_SHORT);
                if (position == BOTTOM) {
                    // The toast sits 120 pixels up from the bottom edge and is centred
                    // horizontally.
                    current.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
                } else {
                    current.setGravity(Gravity.CENTER, 0, 0);
                }
                current.show();
            }
        });
    }

    /**
     * Uses centre placement; every alias method below ends up here.
     */
    public void show(String text) {
        add(text, CENTER);
    }

    public void showToast(String text) {
        show(text);
    }

    public void showShort(String text) {
        show(text);
    }

    public void showText(String text) {
        show(text);
    }

    public void showTip(String text) {
        show(text);
    }

    public void showHint(String text) {
        show(text);
    }

    public void showHintToast(String text) {
        show(text);
    }

    public void showInfoToast(String text) {
        show(text);
    }

    public void showNotice(String text) {
        show(text);
    }

    public void showNoticeToast(String text) {
        show(text);
    }

    public void showMessage(String text) {
        show(text);
    }

    public void showResultToast(String text) {
        show(text);
    }

    public void showSuccess(String text) {
        show(text);
    }

    public void showSuccessToast(String text) {
        show(text);
    }

    public void showAlertToast(String text) {
        show(text);
    }

    public void showError(String text) {
        show(text);
    }

    public void showErrorToast(String text) {
        show(text);
    }

    public void showWarning(String text) {
        show(text);
    }

    public void showWarningToast(String text) {
        show(text);
    }
}
