package com.elvavan.cnmeach.common.util.weixin;

import android.app.Activity;
import android.content.Context;

import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * 微信登录和微信支付的替身: 本机没有微信客户端和微信开放平台, 所以登录回答失败, 支付回答不可用/未支付.
 * 不连接任何外部服务.
 */
public class WeixinUtil {

    /** 微信登录结果 */
    public interface WeixinLoginCallback {
        void onStart();

        void onSuccess(User user, String openId, String accessToken);

        void onCancel();

        void onTimeout();

        void onFail();
    }

    /** 微信支付结果 */
    public interface PayListener {
        void onWeixinPaySuccess();

        void onWeixinPayFailed();

        void onWeiXinPayCancled();
    }

    private final Context context;
    private PayListener payListener;
    private String payUrl;
    private String orderNumber;
    private int amount;
    private String productName;

    public WeixinUtil(Context context) {
        this.context = context;
    }

    /** 没有微信: 先报开始, 再报失败 */
    public void login(WeixinLoginCallback callback) {
        if (callback != null) {
            callback.onStart();
            callback.onFail();
        }
    }

    public void release() {
        payListener = null;
    }

    public void setPayListener(PayListener listener) {
        this.payListener = listener;
    }

    /** 没有微信客户端, 支付不可用 */
    public boolean isPayAvailable() {
        return false;
    }

    public boolean isPaySupported() {
        return false;
    }

    /** 提示微信支付不可用 */
    public void handleUnavailable(Activity activity) {
        ToastManager.getInstance().show("微信支付不可用");
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /** 付不了: 回答支付失败(未支付) */
    public void pay() {
        if (payListener != null) {
            payListener.onWeixinPayFailed();
        }
    }
}
