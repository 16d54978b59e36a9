/*
 * Carries one public int code, 0 unless assigned.
 */
package net.dalrira;

public class NewThrowBallNumEvent {
    public int code;
}
