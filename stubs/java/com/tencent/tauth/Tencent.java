/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth), a service that can't be had here. Answers
 * come to the given listener on the main thread:
 *  - login: the identity is the Java system property "qq.login.openid" (a token is made up for
 *    it); onComplete gets {"ret":0,"openid","access_token","expires_in"}; with the property unset
 *    the user is taken to have cancelled (onCancel);
 *  - shareToQzone: by the system property "share.outcome": "cancel" gives onCancel, "error"
 *    onError, anything else (or unset) onComplete({"ret":0});
 *  - handleResultData: answers already went to the listener, so it has nothing to hand on.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 7776000L;

    private final QQToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final String openId = System.getProperty("qq.login.openid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (openId == null || openId.isEmpty()) {
                    listener.onCancel();
                    return;
                }
                String accessToken = UUID.nameUUIDFromBytes(("qq:" + token.getAppId() + ":" + openId).getBytes())
                        .toString().replace("-", "");
                token.setOpenId(openId);
                token.setAccessToken(accessToken, String.valueOf(EXPIRES_IN_SECONDS));
                try {
                    JSONObject json = new JSONObject();
                    json.put("ret", 0);
                    json.put("openid", openId);
                    json.put("access_token", accessToken);
                    json.put("expires_in", EXPIRES_IN_SECONDS);
                    listener.onComplete(json);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
        final String outcome = System.getProperty("share.outcome", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if ("cancel".equals(outcome)) {
                    listener.onCancel();
                } else if ("error".equals(outcome)) {
                    listener.onError(new UiError(-6, "share failed", null));
                } else {
                    try {
                        listener.onComplete(new JSONObject().put("ret", 0));
                    } catch (JSONException e) {
                        listener.onError(new UiError(-4, e.getMessage(), null));
                    }
                }
            }
        });
    }
}
