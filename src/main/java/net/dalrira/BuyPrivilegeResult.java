package net.dalrira;

public class BuyPrivilegeResult extends HttpResultWrap {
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
