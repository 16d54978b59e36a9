/*
 * A serializable record of one gift's fields, all of them strings except the boolean avaliable,
 * with plain accessors and no parsing or checks. Amounts such as gold, points, yuanbao, exp and
 * glamour are kept as text, so each caller converts them and deals with null or non-numeric values
 * itself.
 */
package com.elvavan.cnmeach.module.piazza;

import java.io.Serializable;

public class PlazaGift implements Serializable {
    /**
     * A fixed version id, so serialized copies stay readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String fileid;
    private String gold;
    private String id;
    private String moneyType;
    private String name;
    private String points;
    private String yuanbao;
    /**
     * The field name is kept as written, and isAvaliable and setAvaliable follow it; renaming the
     * field changes the serialized form as well as every caller.
     */
    private boolean avaliable;
    private String exp;
    private String glamour;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getYuanbao() {
        return yuanbao;
    }

    public void setYuanbao(String yuanbao) {
        this.yuanbao = yuanbao;
    }

    public boolean isAvaliable() {
        return avaliable;
    }

    public void setAvaliable(boolean avaliable) {
        this.avaliable = avaliable;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }
}
