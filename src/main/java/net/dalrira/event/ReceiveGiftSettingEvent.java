/*
 * Event carrying a result code and one id string in public fields.
 */
package net.dalrira.event;

public class ReceiveGiftSettingEvent {
    public int code;
    public String id;
}
