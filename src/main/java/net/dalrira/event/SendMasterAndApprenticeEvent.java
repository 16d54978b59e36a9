/*
 * Event carrying only a jid string, which stays null until assigned.
 */
package net.dalrira.event;

public class SendMasterAndApprenticeEvent {
    public String jid;
}
