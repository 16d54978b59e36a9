package com.talrera.common.register;

import android.app.Activity;

/**
 * 第三方登录页的基类: 页面关闭时把 mRespond 发出去.
 */
public class BaseRegisterActivity extends Activity {
    /** 微信授权的应答(由 wxapi.WXEntryActivity 广播), 附 errcode 与 code */
    public static final String ACTION_WECHAT_AUTH_SUCCESS = "com.talrera.common.register.ACTION_WECHAT_AUTH_SUCCESS";

    /** 本次登录的结果 */
    protected ThirdPartyRespond mRespond;
}
