package com.elvavan.cnmeach.module.protect;

/**
 * Result codes of a protect request ("code" of NOTIFY_UI_REQUEST_USE_PROTECT_RESULT): 0 for a
 * result, else the code of the server's &lt;error code='N'/&gt;; -1 when the answer carried no
 * usable code.
 */
public class ProtectManager {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;
    public static final int CODE_FAILED_NOT_ENOUGH_MONEY = 2;
    public static final int NETWORK_ERROR = -1;
}
