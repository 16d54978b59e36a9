/*
 * Holds two people's avatars and nicks, a list of LoveMsgDetails, a message count, a day count and
 * a more flag. Counts are kept as strings, and nothing here checks that loveMsgNum matches the
 * size of the list.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class LoveHomeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String husbandAvatar;
    private String husbandNick;
    /**
     * Stored and returned as the same list, so edits made through the getter change this object;
     * null until set.
     */
    private ArrayList<LoveMsgDetails> loveMsgDetailList;
    /**
     * Kept apart from the list, so it may differ from the size of loveMsgDetailList.
     */
    private String loveMsgNum;
    /**
     * A string; nothing here counts it from a date.
     */
    private String weddingDays;
    private String wifeAvatar;
    private String wifeNick;
    /**
     * Starts false; only setMore changes it.
     */
    private boolean more;

    public String getHusbandAvatar() {
        return husbandAvatar;
    }

    public void setHusbandAvatar(String husbandAvatar) {
        this.husbandAvatar = husbandAvatar;
    }

    public String getHusbandNick() {
        return husbandNick;
    }

    public void setHusbandNick(String husbandNick) {
        this.husbandNick = husbandNick;
    }

    public ArrayList<LoveMsgDetails> getLoveMsgDetailList() {
        return loveMsgDetailList;
    }

    public void setLoveMsgDetailList(ArrayList<LoveMsgDetails> loveMsgDetailList) {
        this.loveMsgDetailList = loveMsgDetailList;
    }

    public String getLoveMsgNum() {
        return loveMsgNum;
    }

    public void setLoveMsgNum(String loveMsgNum) {
        this.loveMsgNum = loveMsgNum;
    }

    public String getWeddingDays() {
        return weddingDays;
    }

    public void setWeddingDays(String weddingDays) {
        this.weddingDays = weddingDays;
    }

    public String getWifeAvatar() {
        return wifeAvatar;
    }

    public void setWifeAvatar(String wifeAvatar) {
        this.wifeAvatar = wifeAvatar;
    }

    public String getWifeNick() {
        return wifeNick;
    }

    public void setWifeNick(String wifeNick) {
        this.wifeNick = wifeNick;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
