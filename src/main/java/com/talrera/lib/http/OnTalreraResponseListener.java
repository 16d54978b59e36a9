package com.talrera.lib.http;

/**
 * 普通请求的回调。四个方法都在主线程里调用：先 onStart，然后 onSucceed 或 onFailed 之一，最后 onFinish。
 */
public interface OnTalreraResponseListener<T> {

    void onStart();

    /**
     * 服务器答复 2xx（或按缓存模式读到了缓存），response.get() 是按请求时给的类型解析出的结果。
     */
    void onSucceed(TalreraResponse<T> response);

    /**
     * 连接、读取或解析失败。code 是 HTTP 状态码，没拿到答复时为 -1。
     */
    void onFailed(Exception e, int code);

    void onFinish();
}
