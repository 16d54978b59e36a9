/*
 * Stand-in for the Tencent QQ SDK (com.tencent.connect), a service that can't be had here:
 * getUserInfo answers, on the main thread, with {"ret":0,"nickname":...} where the nickname is the
 * Java system property "qq.login.nickname" (else the open id); with no one signed in it answers
 * onError.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (token == null || !token.isSessionValid()) {
                    listener.onError(new UiError(100030, "not signed in", null));
                    return;
                }
                String nickname = System.getProperty("qq.login.nickname");
                if (nickname == null || nickname.isEmpty()) {
                    nickname = token.getOpenId();
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("ret", 0);
                    json.put("msg", "");
                    json.put("nickname", nickname);
                    listener.onComplete(json);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
