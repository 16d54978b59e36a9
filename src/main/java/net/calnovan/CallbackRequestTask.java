package net.calnovan;

import android.os.Handler;
import android.os.Looper;

import net.dalrira.HttpResultWrap;
import net.dalrira.VersionConfig;

import org.json.JSONObject;

/**
 * Reports a task action to the task server (VersionConfig.MISSION_API + "/task/finish"): username, token, the task id
 * (or action) and its parameter (share url, platform or function). The answer is JSON with "code" (0 = success) and
 * "msg". An HttpDataCallback gets the parsed HttpResultWrap on this thread; an HttpDataAsynOverCallback gets code, msg
 * and the JSONObject on the main thread.
 */
final class CallbackRequestTask extends Thread {
    final String method;
    final String param;
    final String mobilephone;
    final String code;
    final HttpDataAsynHelper.HttpDataCallback callback;
    final HttpDataAsynHelper.HttpDataAsynOverCallback overCallback;

    CallbackRequestTask(String method, String param, String mobilephone, String code, HttpDataAsynHelper.HttpDataCallback callback) {
        this.method = method;
        this.param = param;
        this.mobilephone = mobilephone;
        this.code = code;
        this.callback = callback;
        this.overCallback = null;
    }

    CallbackRequestTask(String method, String param, String mobilephone, String code, HttpDataAsynHelper.HttpDataAsynOverCallback overCallback) {
        this.method = method;
        this.param = param;
        this.mobilephone = mobilephone;
        this.code = code;
        this.callback = null;
        this.overCallback = overCallback;
    }

    @Override
    public void run() {
        String url = VersionConfig.MISSION_API + "/task/finish";
        if (overCallback == null) {
            HttpDataHelper.deliver(callback, url, null, HttpResultWrap.class,
                    "username", method, "token", param, "task_id", mobilephone, "param", code);
            return;
        }
        int rc;
        String statusText;
        JSONObject json = null;
        try {
            json = new JSONObject(HttpDataHelper.post(url, null, String.class,
                    "username", method, "token", param, "task_id", mobilephone, "param", code));
            rc = json.optInt("code", 0);
            statusText = json.optString("msg", "");
        } catch (Exception e) {
            rc = -1;
            statusText = String.valueOf(e.getMessage());
        }
        final int resultCode = rc;
        final String resultText = statusText;
        final JSONObject result = json;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                overCallback.onOver(resultCode, resultText, result);
            }
        });
    }
}
