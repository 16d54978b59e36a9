/*
 * Holds one record in public fields, read and written directly with no accessors or checks.
 */
package net.dalrira;

import java.io.Serializable;

public class GiftRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public String count;
    public String giftId;
    public boolean isFirst;
    public String receiverIcon;
    public String senderIcon;
    public String type;
}
