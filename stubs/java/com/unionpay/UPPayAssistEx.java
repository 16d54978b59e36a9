/*
 * Stand-in for the UnionPay payment plugin (com.unionpay), a billing service that can't be had
 * here: nothing is ever paid. startPay opens the stand-in pay screen
 * (com.unionpay.uppay.PayActivity, which the manifest must declare) for result request code 10;
 * it closes at once with "pay_result" = "cancel". Without that screen declared, startPay answers
 * PLUGIN_NOT_FOUND, and installUPPayPlugin installs nothing.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /** The request code the pay result comes back with in onActivityResult. */
    static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_ORDER, orderInfo);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return PLUGIN_NOT_FOUND;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
