/*
 * Holds one card-choice result: a list of card items, an error code, the prize's file id and name,
 * the selected card and the spend, all set and read through plain accessors with no checks.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooiceCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<ChooiceCardInfoItem> cardInfoItemList;
    private String errorCode;
    private String prizeFileid;
    private String prizeName;
    /**
     * Defaults to 0 when never set, and nothing here ties it to a position in the item list.
     */
    private int selcard;
    private String spend;

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object; it is
     * null until set.
     */
    public ArrayList<ChooiceCardInfoItem> getCardInfoItemList() {
        return cardInfoItemList;
    }

    public void setCardInfoItemList(ArrayList<ChooiceCardInfoItem> cardInfoItemList) {
        this.cardInfoItemList = cardInfoItemList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getPrizeFileid() {
        return prizeFileid;
    }

    public void setPrizeFileid(String prizeFileid) {
        this.prizeFileid = prizeFileid;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getSelcard() {
        return selcard;
    }

    public void setSelcard(int selcard) {
        this.selcard = selcard;
    }

    public String getSpend() {
        return spend;
    }

    public void setSpend(String spend) {
        this.spend = spend;
    }
}
