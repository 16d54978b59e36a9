/*
 * Extends HttpResultWrap with one Package value, null until setPackage stores it.
 */
package net.dalrira;

public class BuyPrivilegeResult extends HttpResultWrap {
    private Package mPackage;

    public Package getPackage() {
        return mPackage;
    }

    public void setPackage(Package mPackage) {
        this.mPackage = mPackage;
    }
}
