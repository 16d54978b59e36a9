/*
 * Unchecked, message-only exception that CrashHandler recognizes by type.
 */
package com.elvavan.cnmeach.common;

/**
 * 抛出后结束主线程的异常捕获循环
 */
final class QuitCockroachException extends RuntimeException {
    public QuitCockroachException(String message) {
        super(message);
    }
}
