package com.talrera.lib.http;

/**
 * 只关心结果的回调：onStart、onFinish 留空，子类实现 onSucceed 和 onFailed。
 */
public abstract class CommonResponseListenner<T> implements OnTalreraResponseListener<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
