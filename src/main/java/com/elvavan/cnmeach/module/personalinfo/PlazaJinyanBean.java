/*
 * Serializable holder for three String values, is_jinyan, jinyan_money and jinyan_money_type, each
 * with a plain getter and setter and null until set.
 */
package com.elvavan.cnmeach.module.personalinfo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so serialization uses the default one computed from the class.
 */
public class PlazaJinyanBean implements Serializable {

    private String is_jinyan;
    private String jinyan_money;
    private String jinyan_money_type;

    public String getIs_jinyan() {
        return is_jinyan;
    }

    public void setIs_jinyan(String is_jinyan) {
        this.is_jinyan = is_jinyan;
    }

    public String getJinyan_money() {
        return jinyan_money;
    }

    public void setJinyan_money(String jinyan_money) {
        this.jinyan_money = jinyan_money;
    }

    public String getJinyan_money_type() {
        return jinyan_money_type;
    }

    public void setJinyan_money_type(String jinyan_money_type) {
        this.jinyan_money_type = jinyan_money_type;
    }
}
