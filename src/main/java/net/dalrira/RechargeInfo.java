/*
 * Collects nine values, eight as text and type as an int, in a serializable bean with plain
 * getters and setters and no checks.
 */
package net.dalrira;

import java.io.Serializable;

public class RechargeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String frpId;
    private String orderNumber;
    /**
     * cardAmt, money and verifyAmt are separate text amounts; nothing here compares or parses
     * them, so any check that they agree is up to the caller.
     */
    private String cardAmt;
    private String cardNo;
    private String cardPwd;
    private String money;
    private String productId;
    /**
     * Defaults to 0 when never set, which reads the same as an explicit 0.
     */
    private int type;
    private String verifyAmt;

    public String getFrpId() {
        return frpId;
    }

    public void setFrpId(String frpId) {
        this.frpId = frpId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCardAmt() {
        return cardAmt;
    }

    public void setCardAmt(String cardAmt) {
        this.cardAmt = cardAmt;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVerifyAmt() {
        return verifyAmt;
    }

    public void setVerifyAmt(String verifyAmt) {
        this.verifyAmt = verifyAmt;
    }
}
