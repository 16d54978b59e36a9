/*
 * Carries an int code and its text in public fields.
 */
package net.dalrira;

public class InviteApprenticeEvent {
    public int code;
    public String codeText;
}
