/*
 * Serializable record holding a message and a long time value, with plain getters and setters.
 */
package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;

public class BallRecordItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;
    private long time;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
