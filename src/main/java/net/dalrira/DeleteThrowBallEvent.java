/*
 * Event carrying one public String code, null unless the sender sets it.
 */
package net.dalrira;

public class DeleteThrowBallEvent {
    public String code;
}
