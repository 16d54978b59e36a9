package com.talrera.lib.http;

import org.json.JSONObject;

/**
 * 按答复里的 code 和 msg 分成功、失败的回调。答复是 {"code":..,"msg":..,...} 样子的 JSON 时，code、msg 取它里面的，
 * 否则 code 是 HTTP 状态码、msg 为空；data 是按请求时给的类型解析出的结果，失败时为 null。
 */
public abstract class RequestListener<T> implements OnTalreraResponseListener<T> {

    public abstract void onSuccess(int code, String msg, T data);

    public abstract void onFailure(int code, String msg, T data);

    @Override
    public void onStart() {
    }

    @Override
    public void onSucceed(TalreraResponse<T> response) {
        int code = response.responseCode;
        String msg = "";
        try {
            JSONObject json = new JSONObject(response.text);
            code = json.optInt("code", code);
            msg = json.optString("msg", "");
        } catch (Exception e) {
            // 不是 JSON 对象：用 HTTP 状态码
        }
        onSuccess(code, msg, response.get());
    }

    @Override
    public void onFailed(Exception e, int code) {
        onFailure(code, e == null ? "" : String.valueOf(e.getMessage()), null);
    }

    @Override
    public void onFinish() {
    }
}
