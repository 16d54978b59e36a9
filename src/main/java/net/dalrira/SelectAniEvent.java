/*
 * Plain event object, not Serializable, pairing an int code (0 by default) with an id.
 */
package net.dalrira;

public class SelectAniEvent {
    public int code;
    public String id;
}
