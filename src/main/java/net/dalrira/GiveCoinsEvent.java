/*
 * Carries a result code, its text, a destuser and a jindou value in public fields.
 */
package net.dalrira;

public class GiveCoinsEvent {
    public int code;
    public String codeDesc;
    public String destuser;
    public String jindou;
}
