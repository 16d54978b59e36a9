package com.talrera.lib.upload;

/**
 * 上传结果（主线程）。onComplete 给出文件在服务器上的地址；onUploadFail 的 reason 是 HTTP 状态码，没拿到答复时为 -1。
 */
public interface IUploadCallback {

    void onUploadFail(int reason);

    void onComplete(String url);
}
