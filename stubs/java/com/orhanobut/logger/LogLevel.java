/*
 * Stand-in for the Logger library (com.orhanobut.logger): FULL prints every log, NONE prints none.
 */
package com.orhanobut.logger;

public enum LogLevel {
    FULL,
    NONE
}
