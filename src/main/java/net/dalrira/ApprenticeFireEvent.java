/*
 * Event object made only of public fields, read and written directly without accessors.
 */
package net.dalrira;

public class ApprenticeFireEvent {
    public int code;
    public String errorDesc;
    public boolean isHaveDetect;
    public String jid;
    public String needpay;
    public String retdesc;
}
