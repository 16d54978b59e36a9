/*
 * Returns a created room's rank, id, name and number as public String fields.
 */
package net.dalrira;

import java.io.Serializable;

public class CreateRoomResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String rank;
    public String roomId;
    public String roomName;
    public String roomNumber;
}
