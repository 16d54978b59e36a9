package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 一个分享平台: 先用平台配置初始化, 再发分享请求; 平台的应答交给 handleRespond.
 */
public abstract class Share {
    /** initParams 已做过 */
    protected boolean isInit;

    /** 用平台配置(appid 等)准备平台的 SDK */
    public abstract void initParams(Context context, ShareCofig cofig);

    /** 把 params 分享到平台 */
    public abstract void sendRequest(Activity context, ShareParams params);

    /** 平台的应答: intent 为带回应答的 Intent, respond 为接收应答的对象 */
    public abstract void handleRespond(Intent intent, Object respond);
}
