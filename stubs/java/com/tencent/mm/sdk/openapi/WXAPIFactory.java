/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), a service that can't be had here. The
 * IWXAPI it makes answers each request the way WeChat would, by starting the app's own entry
 * activity (<app package>.wxapi.WXEntryActivity, or .wxapi.WXPayEntryActivity for payments) with
 * the answer in its extras; that activity passes its intent to handleIntent, which calls
 * onResp. The answers:
 *  - sign-in (SendAuth.Req): ERR_OK with the code given by the Java system property
 *    "wechat.auth.code"; ERR_AUTH_DENIED when it is not set;
 *  - share (SendMessageToWX.Req): by the system property "share.outcome": "cancel" gives
 *    ERR_USER_CANCEL, "error" ERR_SENT_FAILED, anything else (or unset) ERR_OK;
 *  - payment (PayReq): always ERR_USER_CANCEL (nothing is paid).
 * WeChat counts as installed, so the code's own paths run.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {
        private static final String TAG = "WXAPI";
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            final BaseResp resp;
            String entry = ".wxapi.WXEntryActivity";
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                String code = System.getProperty("wechat.auth.code");
                if (code == null || code.isEmpty()) {
                    auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
                } else {
                    auth.errCode = BaseResp.ErrCode.ERR_OK;
                    auth.code = code;
                }
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Resp share = new SendMessageToWX.Resp();
                String outcome = System.getProperty("share.outcome", "");
                if ("cancel".equals(outcome)) {
                    share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                } else if ("error".equals(outcome)) {
                    share.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
                } else {
                    share.errCode = BaseResp.ErrCode.ERR_OK;
                }
                resp = share;
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                pay.prepayId = ((PayReq) req).prepayId;
                resp = pay;
                entry = ".wxapi.WXPayEntryActivity";
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            extras.putString("_wxapi_appid", appId);
            intent.putExtras(extras);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Log.w(TAG, "no " + entry + " in " + context.getPackageName() + " to answer");
                return false;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            Bundle extras = intent.getExtras();
            BaseResp resp;
            switch (extras.getInt("_wxapi_command_type")) {
                case SendAuth.COMMAND_TYPE:
                    resp = new SendAuth.Resp();
                    break;
                case SendMessageToWX.COMMAND_TYPE:
                    resp = new SendMessageToWX.Resp();
                    break;
                case PayReq.COMMAND_TYPE:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
