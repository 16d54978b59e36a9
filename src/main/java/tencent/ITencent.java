/*
 * Wraps the QQ SDK's Tencent object for login, user info and logout, and turns its IUiListener
 * callbacks into RequestListener calls. Each request calls onStart first, then one of onComplete,
 * onError or onCancel through a UiListener. The login result comes back through the activity's
 * onActivityResult, which must be passed to authorizeCallBack. That method uses the listener kept
 * from the last login call, so it does nothing before login has been called.
 */
package tencent;

import android.app.Activity;
import android.content.Intent;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录: 登录, 取 QQ 用户资料, 退出. 结果交给 RequestListener.
 */
public class ITencent {

    /** 一次 QQ 请求的结果 */
    public interface RequestListener {
        void onStart();

        void onComplete(JSONObject response, Object obj);

        void onCancel();

        void onError(int status, String message);
    }

    private final Activity activity;
    private final String scope;
    private final Tencent tencent;
    /**
     * Kept so authorizeCallBack can route the login result. Each login call replaces it.
     */
    private IUiListener loginListener;

    public ITencent(Activity activity, String appId, String scope) {
        this.activity = activity;
        this.scope = scope;
        this.tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    /** 登录 QQ */
    public void login(RequestListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        loginListener = new UiListener(listener);
        tencent.login(activity, scope, loginListener);
    }

    /** 取登录的 QQ 用户的资料(昵称等) */
    public void getUserInfo(RequestListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        // Reads with the QQ token that the Tencent object holds.
        new UserInfo(activity, tencent.getQQToken()).getUserInfo(new UiListener(listener));
    }

    public void logout() {
        tencent.logout(activity);
    }

    public String getOpenId() {
        return tencent.getOpenId();
    }

    /** 把 QQ 登录页的 onActivityResult 交给 QQ */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (loginListener != null) {
            Tencent.handleResultData(data, loginListener);
        }
    }

    /** 把 QQ 的回答转给 RequestListener */
    private static class UiListener implements IUiListener {
        private final RequestListener listener;

        UiListener(RequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete(Object response) {
            // A null listener is allowed: every callback checks for it and drops the answer.
            if (listener == null) {
                return;
            }
            // An answer that is not JSON is reported as an error, with status -1 and the answer's
            // text. obj is always null here.
            if (response instanceof JSONObject) {
                listener.onComplete((JSONObject) response, null);
            } else {
                listener.onError(-1, String.valueOf(response));
            }
        }

        @Override
        public void onError(UiError error) {
            if (listener != null) {
                listener.onError(error.errorCode, error.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
