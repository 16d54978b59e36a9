/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share), a service that can't be had
 * here. The API it makes answers a share the way Weibo does: it starts the sharing activity again
 * (single top, so it gets onNewIntent) with the answer in the extras, and handleWeiboResponse
 * hands that answer to the handler. The outcome follows the Java system property
 * "share.outcome": "cancel" gives ERR_CANCEL, "error" ERR_FAIL, anything else (or unset) ERR_OK.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.constant.WBConstants;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInApi(appKey);
    }

    private static final class StandInApi implements IWeiboShareAPI {
        private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
        private static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
        private static final String EXTRA_TRANSACTION = "_weibo_transaction";
        private static final String EXTRA_APP_KEY = "_weibo_appKey";

        private final String appKey;

        StandInApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean sendRequest(final Activity activity, BaseRequest request) {
            if (activity == null || request == null) {
                return false;
            }
            String outcome = System.getProperty("share.outcome", "");
            int code;
            String message;
            if ("cancel".equals(outcome)) {
                code = WBConstants.ErrorCode.ERR_CANCEL;
                message = "cancelled";
            } else if ("error".equals(outcome)) {
                code = WBConstants.ErrorCode.ERR_FAIL;
                message = "share failed";
            } else {
                code = WBConstants.ErrorCode.ERR_OK;
                message = "";
            }
            final Intent intent = new Intent(activity, activity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRA_ERR_CODE, code);
            intent.putExtra(EXTRA_ERR_MSG, message);
            intent.putExtra(EXTRA_TRANSACTION, request.transaction);
            intent.putExtra(EXTRA_APP_KEY, appKey);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
            response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
