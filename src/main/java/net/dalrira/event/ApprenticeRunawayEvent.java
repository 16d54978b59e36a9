/*
 * Event carrying, in public fields, a result code, two description strings, a detect flag and a
 * needpay string.
 */
package net.dalrira.event;

public class ApprenticeRunawayEvent {
    public int code;
    public String errorDesc;
    public boolean isHaveDetect;
    public String needpay;
    public String retdesc;
}
