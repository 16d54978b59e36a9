/*
 * Receives the raw server reply, or a failure, for one path-based upload.
 */
package com.talrera.lib.upload;

/**
 * 上传结果（主线程）。jsonResult 是服务器答复的原文，{"url":"..","fileid":".."}。
 */
public interface OnUploadListener {

    void onUploadSuccess(String filePath, String jsonResult);

    void onUploadFailed(String filePath);
}
