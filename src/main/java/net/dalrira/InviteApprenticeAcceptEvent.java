/*
 * Carries a result code, its description and a master string in public fields.
 */
package net.dalrira;

public class InviteApprenticeAcceptEvent {
    public int code;
    public String codeDesc;
    public String master;
}
