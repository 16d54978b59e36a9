/*
 * Adapts OnTalreraResponseListener events to a simpler pair: onSucceed unwraps the TalreraResponse
 * into a TalreraHttpResponse, and onFailed folds the cause and code into one TalreraHttpException,
 * while onStart and onFinish do nothing.
 */
package com.talrera.lib.http;

/**
 * 结果包成 TalreraHttpResponse、错误包成 TalreraHttpException 的回调。子类覆盖 onSuccess / onFail。
 */
public class TalreraRequestCallback<T> implements OnTalreraResponseListener<T> {

    public void onSuccess(TalreraHttpResponse<T> response) {
    }

    public void onFail(TalreraHttpException e) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSucceed(TalreraResponse<T> response) {
        onSuccess(new TalreraHttpResponse<T>(response.get()));
    }

    @Override
    public void onFailed(Exception e, int code) {
        onFail(new TalreraHttpException(e, code));
    }

    @Override
    public void onFinish() {
    }
}
