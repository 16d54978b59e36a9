package net.dalrira;

import java.io.Serializable;

/**
 * An answer of the HTTP servers, read from its JSON; resultCode is 200 when the call succeeded.
 */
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
