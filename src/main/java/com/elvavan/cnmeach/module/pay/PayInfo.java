/*
 * Serializable purchase description: paying account, item id and name, pay type and tip flag.
 */
package com.elvavan.cnmeach.module.pay;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String account;
    public String itemId;
    public String itemName;
    public int payType;
    public boolean showTip;
}
