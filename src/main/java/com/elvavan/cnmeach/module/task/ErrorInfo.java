/*
 * Holds why one HTTP request failed; ResponseHandlerActivity builds it from the failure code and
 * hands it to onFailure.
 */
package com.elvavan.cnmeach.module.task;

/**
 * 一次 HTTP 请求失败的原因: HTTP 状态码(没拿到答复为 -1)和给人看的说明.
 */
public class ErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
