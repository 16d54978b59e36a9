/*
 * Serializable holder saying whether a room exists and, as text, its open level and open price.
 */
package net.dalrira;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean hasRoom;
    public String openLevel;
    public String openPrice;
}
