package com.elvavan.cnmeach.module.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvavan.cnmeach.R;

import java.lang.ref.WeakReference;

/**
 * Starts the app's payments (a PayInfo: what is bought, for which account) and hands the result
 * to the activity attached before them. The payment services are a stand-in that can take no
 * money: every payment ends unpaid, and nothing bought is granted.
 */
public class PayManager {

    private static WeakReference<Activity> attached;

    private PayManager() {
    }

    /** The activity receives the result of the next payment. */
    public static synchronized void attach(Activity activity) {
        attached = activity == null ? null : new WeakReference<Activity>(activity);
    }

    /** The attached activity (or null), detached: one payment, one result. */
    private static synchronized Activity take() {
        Activity activity = attached == null ? null : attached.get();
        attached = null;
        return activity;
    }

    /**
     * Pays for info through the service of assetType (channelCode names the sales channel, title
     * the item as the pay screen shows it). Returns true when the payment went through; the
     * billing stand-in never takes the money, so the attached activity (else from) is told the
     * payment was cancelled and false is returned.
     */
    public static boolean pay(Activity from, int assetType, PayInfo info, String channelCode, String title) {
        Activity target = take();
        if (target == null) {
            target = from;
        }
        if (info == null || TextUtils.isEmpty(info.account)) {
            return false;
        }
        if (target != null && !target.isFinishing()) {
            Toast.makeText(target, R.string.string_alipay_status_6001, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
