/*
 * Serializable holder for one item's values: prices and discount kept as text, an int money type,
 * a name, a picture and a checked flag. Each value is read and written through a plain getter and
 * setter with no checks.
 */
package net.dalrira;

import java.io.Serializable;

public class MarryProps implements Serializable {
    /**
     * Kept fixed so saved or sent copies still read back after fields are added or removed; Java
     * fills missing fields with defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Prices are text, so no arithmetic or format check happens here; callers must parse them
     * first.
     */
    private String curprice;
    private String discount;
    private String id;
    private int moneyType;
    private String name;
    private String pic;
    private String price;
    /**
     * Defaults to false until set, as moneyType defaults to 0.
     */
    private boolean checked;

    public String getCurprice() {
        return curprice;
    }

    public void setCurprice(String curprice) {
        this.curprice = curprice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
