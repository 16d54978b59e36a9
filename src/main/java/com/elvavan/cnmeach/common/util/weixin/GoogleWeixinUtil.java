package com.elvavan.cnmeach.common.util.weixin;

import android.app.Activity;
import android.content.Context;

import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * 海外版充值页的微信支付替身: 没有微信客户端, 支付回答未支付.
 */
public class GoogleWeixinUtil {

    /** 支付结果(充值页) */
    public interface PayResultListener {
        void onWeixinPaySuccess();

        void onWeixinPayFailed();

        void onWeiXinPayCancled();
    }

    /** 支付结果(确认页) */
    public interface PayCallback {
        void onWeixinPaySuccess();

        void onWeixinPayFailed();

        void onWeiXinPayCancled();
    }

    private final Context context;
    private PayResultListener payListener;
    private PayCallback payCallback;
    private String serverUrl;
    private String orderId;
    private int amount;
    private String productName;

    public GoogleWeixinUtil(Context context) {
        this.context = context;
    }

    public void setPayListener(PayResultListener listener) {
        this.payListener = listener;
    }

    public void setPayCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    public boolean isInstalled() {
        return false;
    }

    public boolean isWeixinInstalled() {
        return false;
    }

    public boolean isPaySupported() {
        return false;
    }

    /** 提示先装微信 */
    public void promptInstall(Activity activity) {
        ToastManager.getInstance().show("请先安装微信");
    }

    public void setServerUrl(String url) {
        this.serverUrl = url;
    }

    public void setNotifyUrl(String url) {
        this.serverUrl = url;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderId = orderNumber;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /** 付不了: 回答支付失败(未支付) */
    public void startPay() {
        if (payListener != null) {
            payListener.onWeixinPayFailed();
        }
    }

    public void pay() {
        if (payCallback != null) {
            payCallback.onWeixinPayFailed();
        }
    }
}
