/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app), a billing service that can't be had here:
 * pay() pays nothing and answers as Alipay does when the user cancels:
 * resultStatus={6001};memo={...};result={}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
