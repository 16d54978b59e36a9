/*
 * Sends a WeChat pay request through the WeChat SDK and reports the outcome to whichever of a
 * PayResultListener and a PayCallback are set. Callers set the order id, then call startPay or
 * pay, which both run sendPayReq. sendPayReq registers a PayResultSubscriber on the default
 * EventBus, builds a PayReq and sends it. The PayResp posted back reaches deliver, which
 * unregisters the subscriber and maps the error code to success, cancel or failure. A failed send
 * goes to deliver directly as a general error.
 */
package com.elvavan.cnmeach.common.util.weixin;

import android.app.Activity;
import android.content.Context;

import com.elvavan.cnmeach.common.util.ToastManager;
import com.talrera.common.share.core.ShareManager;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 海外版充值页的微信支付, 经微信 SDK: 结果 (PayResp) 由 WXPayEntryActivity 经 EventBus 发回,
 * 交给充值页的 PayResultListener 或确认页的 PayCallback.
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
    private IWXAPI api;
    /**
     * Non-null while a request waits for its result; deliver clears it so the next payment
     * registers a fresh subscriber.
     */
    private PayResultSubscriber paySubscriber;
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

    private IWXAPI api() {
        // Created on first use and registered with the app id from the wechat share config; later
        // calls reuse it.
        if (api == null) {
            String appId = ShareManager.getInstance().getConfig("wechat").getAppid();
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
        }
        return api;
    }

    public boolean isInstalled() {
        return api().isWXAppInstalled();
    }

    public boolean isWeixinInstalled() {
        return api().isWXAppInstalled();
    }

    public boolean isPaySupported() {
        return api().isWXAppSupportAPI();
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

    /**
     * This setter and setOrderId write the same field, which sendPayReq sends as the prepay id.
     */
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

    /** 充值页发起这一订单的支付 */
    public void startPay() {
        sendPayReq();
    }

    /** 确认页发起这一订单的支付 */
    public void pay() {
        sendPayReq();
    }

    private void sendPayReq() {
        // Registered only once per pending payment, so a repeated tap before a result arrives does
        // not subscribe twice.
        if (paySubscriber == null) {
            paySubscriber = new PayResultSubscriber(this);
            EventBus.getDefault().register(paySubscriber);
        }
        PayReq req = new PayReq();
        req.appId = ShareManager.getInstance().getConfig("wechat").getAppid();
        req.prepayId = orderId;
        req.packageValue = "Sign=WXPay";
        // Whole seconds since the epoch, so 5,999 ms gives "5".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (!api().sendReq(req)) {
            deliver(BaseResp.ErrCode.ERR_COMM);
        }
    }

    /**
     * Unregistering first means a late or duplicate PayResp finds no subscriber. When both
     * listener and callback are set, both hear the result, and any code other than ERR_OK and
     * ERR_USER_CANCEL counts as failure.
     */
    final void deliver(int errCode) {
        if (paySubscriber != null && EventBus.getDefault().isRegistered(paySubscriber)) {
            EventBus.getDefault().unregister(paySubscriber);
        }
        paySubscriber = null;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            if (payListener != null) {
                payListener.onWeixinPaySuccess();
            }
            if (payCallback != null) {
                payCallback.onWeixinPaySuccess();
            }
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (payListener != null) {
                payListener.onWeiXinPayCancled();
            }
            if (payCallback != null) {
                payCallback.onWeiXinPayCancled();
            }
        } else {
            if (payListener != null) {
                payListener.onWeixinPayFailed();
            }
            if (payCallback != null) {
                payCallback.onWeixinPayFailed();
            }
        }
    }

    /** 收微信支付的结果 */
    public static class PayResultSubscriber {
        private final GoogleWeixinUtil util;

        PayResultSubscriber(GoogleWeixinUtil util) {
            this.util = util;
        }

        /**
         * EventBus calls this on the main thread, so the listeners it reaches may touch views.
         */
        public void onEventMainThread(PayResp resp) {
            util.deliver(resp.errCode);
        }
    }
}
