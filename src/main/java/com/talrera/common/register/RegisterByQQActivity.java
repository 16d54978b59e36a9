/*
 * Runs a QQ login, fetches the user's QQ profile, then closes and posts one ThirdPartyRespond on
 * EventBus. The response starts as code 2 with no user. It switches to code 1 with a filled
 * ThirdPartyUser only after both the login and the profile request succeed. An error, a cancel, an
 * empty openid, the back key or a non-zero profile ret all just finish, posting the code-2
 * response. The overridden finish makes sure the response is posted once.
 */
package com.talrera.common.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.register.bean.ThirdPartyUser;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * QQ 登录: 登录 QQ, 取 QQ 用户资料, 关闭时把 ThirdPartyRespond 发出去.
 */
public class RegisterByQQActivity extends BaseRegisterActivity {
    private Tencent mTencent;
    private IUiListener mLoginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_register);
        initData();
    }

    protected void initData() {
        mRespond = new ThirdPartyRespond();
        mRespond.setPlatform(ShareManager.SharePlatform.qq);
        // Code 2 is the default outcome, reported by every path that finishes before the profile
        // arrives.
        mRespond.setCode(2);

        ShareCofig cofig = ShareManager.getInstance().getConfig("qq");
        mTencent = Tencent.createInstance(cofig.getAppid(), getApplicationContext());
        mLoginListener = new LoginListener();
        // The login starts straight from onCreate with scope "all", and its result comes back
        // through onActivityResult.
        mTencent.login(this, "all", mLoginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handing the result data to the SDK is how LoginListener's callbacks get invoked.
        Tencent.handleResultData(data, mLoginListener);
    }

    /** 登录成功后取 QQ 的用户资料 */
    final void requestUserInfo(final String openId, final String accessToken) {
        UserInfo info = new UserInfo(this, mTencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                // A ret other than 0, or a missing ret read as -1, means the profile call failed,
                // and the activity closes still holding code 2.
                if (json.optInt("ret", -1) != 0) {
                    finish();
                    return;
                }
                ThirdPartyUser user = new ThirdPartyUser();
                user.setOpenId(openId);
                user.setAccessToken(accessToken);
                user.setNick(json.optString("nickname"));
                String gender = json.optString("gender");
                // QQ 给的是 "男"/"女"; 1 男, 2 女, 0 不知道
                user.setSex("男".equals(gender) ? 1 : "女".equals(gender) ? 2 : 0);
                user.setAvatar(json.optString("figureurl_qq_2"));
                user.setProvince(json.optString("province"));
                user.setCity(json.optString("city"));
                // Code and user are set before finish because finish is what posts the response.
                mRespond.setCode(1);
                mRespond.setUser(user);
                finish();
            }

            @Override
            public void onError(UiError e) {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    private class LoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            JSONObject json = (JSONObject) response;
            String openId = json.optString("openid");
            String accessToken = json.optString("access_token");
            // Without an openid no profile is requested; the access token itself is not checked.
            if (TextUtils.isEmpty(openId)) {
                finish();
                return;
            }
            requestUserInfo(openId, accessToken);
        }

        @Override
        public void onError(UiError e) {
            finish();
        }

        @Override
        public void onCancel() {
            // Only a user cancel shows a toast; a login error closes silently.
            Toast.makeText(RegisterByQQActivity.this, getString(R.string.cancel), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and ends in the guarded finish, so it reports the code-2 result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The isFinishing check stops a second finish, such as a late callback after the back key,
        // from posting the response twice; super.finish runs first, so the flag is already set for
        // any later call.
        if (!isFinishing()) {
            super.finish();
            EventBus.getDefault().post(mRespond);
        }
    }
}
