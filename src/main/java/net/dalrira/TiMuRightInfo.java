/*
 * Serializable record of public int fields: rightTimuNum and four reward amounts, all 0 until
 * assigned.
 */
package net.dalrira;

import java.io.Serializable;

public class TiMuRightInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int rewardGlory;
    public int rewardGoldKey;
    public int rewardJindou;
    public int rewardJindouKey;
    public int rightTimuNum;
}
