package net.dalrira;

import java.io.Serializable;

public class HttpResultWrap implements Serializable {
    private static final long serialVersionUID = 1L;

    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
