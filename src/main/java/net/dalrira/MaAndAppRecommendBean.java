/*
 * Holds one user's values in public fields, all strings except sendStatu, an int that starts at 0.
 */
package net.dalrira;

import java.io.Serializable;

public class MaAndAppRecommendBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String avatar;
    public String border;
    public String explevel;
    public String nick;
    public int sendStatu;
    public String sex;
    public String username;
    public String vip;
}
