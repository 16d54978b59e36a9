/*
 * Turns the HTTP library's four-callback listener into two: onSuccess gets the parsed body,
 * onFailure an ErrorInfo; start and finish are ignored.
 */
package com.elvavan.cnmeach.module.task;

import com.talrera.lib.http.OnTalreraResponseListener;
import com.talrera.lib.http.TalreraResponse;

/**
 * HTTP 回答的简化监听: 成功时把解析好的结果交给 onSuccess, 失败时交给 onFailure(ErrorInfo). 都在主线程.
 */
public abstract class ResponseHandlerActivity implements OnTalreraResponseListener<Object> {

    public abstract void onSuccess(Object o);

    public abstract void onFailure(ErrorInfo errorInfo);

    @Override
    public void onStart() {
    }

    @Override
    public void onSucceed(TalreraResponse<Object> response) {
        onSuccess(response.get());
    }

    @Override
    public void onFailed(Exception e, int code) {
        // A positive code shows as, e.g., 网络错误(404); zero or less means no HTTP answer.
        String msg = code > 0 ? "网络错误(" + code + ")" : "网络连接失败";
        onFailure(new ErrorInfo(code, msg));
    }

    @Override
    public void onFinish() {
    }
}
