package net.dalrira;

import java.io.Serializable;

public class BuyPrivilegeResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Package mPackage;
    private int resultCode;

    public Package getPackage() {
        return mPackage;
    }

    public void setPackage(Package mPackage) {
        this.mPackage = mPackage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
