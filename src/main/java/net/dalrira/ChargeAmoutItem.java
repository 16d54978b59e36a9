/*
 * Holds two lists, ad entries and recharge entries, and both are null until set.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class ChargeAmoutItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Getters return the stored list itself, so adding to it changes this item; serializing the
     * item works only if every element in both lists is serializable.
     */
    private ArrayList<AdInfo> addInfos;
    private ArrayList<RechargeItem> crgItems;

    public ArrayList<AdInfo> getAddInfos() {
        return addInfos;
    }

    public void setAddInfos(ArrayList<AdInfo> addInfos) {
        this.addInfos = addInfos;
    }

    public ArrayList<RechargeItem> getCrgItems() {
        return crgItems;
    }

    public void setCrgItems(ArrayList<RechargeItem> crgItems) {
        this.crgItems = crgItems;
    }
}
