/*
 * Serializable holder for one robber game's state: key and jindou strings, pkId, both blood
 * maxima, a result code, and over and boss flags.
 */
package net.dalrira;

import java.io.Serializable;

public class RobberGame implements Serializable {
    private static final long serialVersionUID = 1L;

    public String goldkey;
    public boolean isGameOver;
    public boolean isRobberBoss;
    public String jindou;
    public int myMaxBlood;
    public String pkId;
    public int result;
    public int robberMaxBlood;
    public String silverkey;
}
