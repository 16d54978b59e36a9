/*
 * Serializable bag of public fields: costs and keys as text, an isGold flag, and a list of Props.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class OrgBoxInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String costgold;
    public String costjindou;
    public String goldkey;
    public boolean isGold;
    public ArrayList<Props> props;
    public String silverkey;
}
