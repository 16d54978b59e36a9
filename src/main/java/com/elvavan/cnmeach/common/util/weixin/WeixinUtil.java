/*
 * Runs WeChat login and WeChat pay through one lazily created IWXAPI. login registers a one-shot
 * broadcast receiver and asks WeChat for authorization. The receiver turns the returned code into
 * a token through requestToken, and requestUser turns the token into a User, ending in onSuccess,
 * onCancel or onFail. pay registers a PayResultSubscriber on the default EventBus, which maps the
 * PayResp to the PayListener. After release, neither a pending broadcast nor a PayResp reaches a
 * callback.
 */
package com.elvavan.cnmeach.common.util.weixin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.common.register.BaseRegisterActivity;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 微信登录和微信支付, 经微信 SDK: 登录的授权码由 WXEntryActivity 广播回来
 * (BaseRegisterActivity.ACTION_WECHAT_AUTH_SUCCESS, "errcode", "code"), 再经微信的网页接口换成 openid 和用户资料;
 * 支付的结果 (PayResp) 由 WXPayEntryActivity 经 EventBus 发回.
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
    private IWXAPI api;
    /**
     * The receiver for the pending login, or null; login and the receiver itself replace or clear
     * it through unregisterAuth.
     */
    private BroadcastReceiver authReceiver;
    private PayResultSubscriber paySubscriber;
    private PayListener payListener;
    private String payUrl;
    private String orderNumber;
    private int amount;
    private String productName;

    public WeixinUtil(Context context) {
        this.context = context;
    }

    private IWXAPI api() {
        // Built on first use with the app id from the wechat share config and registered with
        // WeChat; login and pay share it.
        if (api == null) {
            ShareCofig config = ShareManager.getInstance().getConfig("wechat");
            api = WXAPIFactory.createWXAPI(context, config.getAppid());
            api.registerApp(config.getAppid());
        }
        return api;
    }

    /** 请微信授权; 授权码换成 openid, access_token 和用户资料后报成功, 用户拒绝或取消报取消, 其余报失败 */
    public void login(final WeixinLoginCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        // Drops any receiver left by an earlier unfinished login, so only the newest callback gets
        // the next authorization broadcast.
        unregisterAuth();
        authReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // One-shot: the receiver removes itself before handling, so a second broadcast is
                // ignored.
                unregisterAuth();
                // A broadcast without errcode counts as ERR_COMM and ends in onFail.
                int errCode = intent.getIntExtra("errcode", BaseResp.ErrCode.ERR_COMM);
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    requestToken(intent.getStringExtra("code"), callback);
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL || errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    callback.onCancel();
                } else {
                    callback.onFail();
                }
            }
        };
        // The flag overload exists from API 33. NOT_EXPORTED stops other apps from delivering an
        // authorization code; WXEntryActivity sends it from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(authReceiver, new IntentFilter(BaseRegisterActivity.ACTION_WECHAT_AUTH_SUCCESS),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(authReceiver, new IntentFilter(BaseRegisterActivity.ACTION_WECHAT_AUTH_SUCCESS));
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "talrera_cnmeach";
        // If WeChat is not installed, sendReq is never tried. In that case, or when the send is
        // refused, the receiver is removed at once, so no later broadcast can reach the callback
        // after onFail.
        if (!api().isWXAppInstalled() || !api().sendReq(req)) {
            unregisterAuth();
            callback.onFail();
        }
    }

    private void requestToken(String code, final WeixinLoginCallback callback) {
        ShareCofig config = ShareManager.getInstance().getConfig("wechat");
        // Exchanges the authorization code for an access token and openid with a GET that carries
        // the app id, secret, code and grant type.
        TalreraRequestParams params = new TalreraRequestParams("https://api.weixin.qq.com/sns/oauth2/access_token");
        params.add("appid", config.getAppid());
        params.add("secret", config.getAppSecret());
        params.add("code", code);
        params.add("grant_type", "authorization_code");
        TalreraHttp.createHttp().get(params, String.class, new CommonResponseListenner<String>() {
            @Override
            public void onSucceed(TalreraResponse<String> response) {
                try {
                    JSONObject json = new JSONObject(response.get());
                    String accessToken = json.optString("access_token");
                    String openId = json.optString("openid");
                    // optString yields "" for a missing key, so a reply lacking either field fails
                    // here instead of calling requestUser with blanks.
                    if (accessToken.length() == 0 || openId.length() == 0) {
                        callback.onFail();
                        return;
                    }
                    requestUser(accessToken, openId, callback);
                } catch (Exception e) {
                    callback.onFail();
                }
            }

            @Override
            public void onFailed(Exception error, int code) {
                callback.onFail();
            }
        });
    }

    private void requestUser(final String accessToken, final String openId, final WeixinLoginCallback callback) {
        TalreraRequestParams params = new TalreraRequestParams("https://api.weixin.qq.com/sns/userinfo");
        params.add("access_token", accessToken);
        params.add("openid", openId);
        TalreraHttp.createHttp().get(params, String.class, new CommonResponseListenner<String>() {
            @Override
            public void onSucceed(TalreraResponse<String> response) {
                try {
                    JSONObject json = new JSONObject(response.get());
                    User user = new User();
                    user.setNick(json.optString("nickname"));
                    // optInt gives 0 when sex is absent; 1 maps to male, 2 to female, and anything
                    // else to an empty string.
                    int sex = json.optInt("sex");
                    user.setSex(sex == 1 ? "male" : sex == 2 ? "female" : "");
                    // The head image URL is stored as the user's image file id.
                    user.setImageFileId(json.optString("headimgurl"));
                    // openId and accessToken come from requestToken, not from this reply.
                    callback.onSuccess(user, openId, accessToken);
                } catch (Exception e) {
                    callback.onFail();
                }
            }

            @Override
            public void onFailed(Exception error, int code) {
                callback.onFail();
            }
        });
    }

    private void unregisterAuth() {
        if (authReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Swallowing it lets login, the receiver and release all call this without
            // tracking which one ran first.
            try {
                context.unregisterReceiver(authReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            authReceiver = null;
        }
    }

    public void release() {
        unregisterAuth();
        // Without this step, the default EventBus keeps a reference to the subscriber, and through
        // it to this object, until a PayResp arrives.
        if (paySubscriber != null && EventBus.getDefault().isRegistered(paySubscriber)) {
            EventBus.getDefault().unregister(paySubscriber);
        }
        paySubscriber = null;
        payListener = null;
    }

    public void setPayListener(PayListener listener) {
        this.payListener = listener;
    }

    public boolean isPayAvailable() {
        // Checks only that WeChat is installed; isPaySupported checks whether it supports the SDK
        // API.
        return api().isWXAppInstalled();
    }

    public boolean isPaySupported() {
        return api().isWXAppSupportAPI();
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

    /** 向微信发起这一订单的支付; 结果经 EventBus 的 PayResp 交给 payListener */
    public void pay() {
        // Registered once per pending payment; the subscriber clears the field when the result
        // arrives.
        if (paySubscriber == null) {
            paySubscriber = new PayResultSubscriber(this);
            EventBus.getDefault().register(paySubscriber);
        }
        PayReq req = new PayReq();
        req.appId = ShareManager.getInstance().getConfig("wechat").getAppid();
        // The order number is sent as the prepay id.
        req.prepayId = orderNumber;
        req.packageValue = "Sign=WXPay";
        // Whole seconds, so 5,999 ms gives "5".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A send that WeChat refuses is reported as failure straight away rather than through
        // EventBus.
        if (!api().sendReq(req) && payListener != null) {
            payListener.onWeixinPayFailed();
        }
    }

    /** 收微信支付的结果: 成功, 用户取消, 其余算失败 */
    public static class PayResultSubscriber {
        private final WeixinUtil util;

        PayResultSubscriber(WeixinUtil util) {
            this.util = util;
        }

        public void onEventMainThread(PayResp resp) {
            // Unregisters and clears paySubscriber before reporting, so the next pay registers a
            // new subscriber; with no listener set, the result is dropped.
            EventBus.getDefault().unregister(this);
            util.paySubscriber = null;
            PayListener listener = util.payListener;
            if (listener == null) {
                return;
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                listener.onWeixinPaySuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onWeiXinPayCancled();
            } else {
                listener.onWeixinPayFailed();
            }
        }
    }
}
