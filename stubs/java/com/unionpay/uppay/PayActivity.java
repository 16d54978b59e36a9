/*
 * Stand-in for the UnionPay payment plugin's pay screen (com.unionpay.uppay), a billing service
 * that can't be had here: it closes at once with RESULT_OK and "pay_result" = "cancel", so every
 * payment ends unpaid.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    public static final String EXTRA_ORDER = "paydata";
    public static final String EXTRA_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        setResult(RESULT_OK, result);
        finish();
    }
}
