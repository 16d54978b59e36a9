/*
 * Describes one entry of a Package list: ids, a name, a type, a level, a money type and
 * upgradeMoney, as a serializable bean with plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class PackageGoods implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cellId;
    /**
     * Text here, though ProtectInfo keeps moneyType as an int; values passed between the two need
     * parsing or formatting.
     */
    private String moneyType;
    /**
     * The single int field; unset reads 0, the same as a level of 0.
     */
    private int propsLevel;
    /**
     * The underscore name carries into the accessors, getProps_id and setProps_id, so bean-style
     * lookups must use that spelling.
     */
    private String props_id;
    private String propsname;
    private String propstype;
    /**
     * Held as text and not parsed here; null until set.
     */
    private String upgradeMoney;

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public int getPropsLevel() {
        return propsLevel;
    }

    public void setPropsLevel(int propsLevel) {
        this.propsLevel = propsLevel;
    }

    public String getProps_id() {
        return props_id;
    }

    public void setProps_id(String props_id) {
        this.props_id = props_id;
    }

    public String getPropsname() {
        return propsname;
    }

    public void setPropsname(String propsname) {
        this.propsname = propsname;
    }

    public String getPropstype() {
        return propstype;
    }

    public void setPropstype(String propstype) {
        this.propstype = propstype;
    }

    public String getUpgradeMoney() {
        return upgradeMoney;
    }

    public void setUpgradeMoney(String upgradeMoney) {
        this.upgradeMoney = upgradeMoney;
    }
}
