/*
 * Holds eight text values, among them is_set, money and prop_id, as a serializable bean; accessor
 * names keep the underscores, as in getIs_set.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * One rule of which gifts the user accepts.
 */
public class ReceiveGiftSettingBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String dsc;
    private String fileid;
    private String id;
    /**
     * Text, not boolean, so callers compare its content themselves; it is null until set, which
     * any string comparison must allow for.
     */
    private String is_set;
    /**
     * money and money_type are both text and unrelated in code; neither is parsed here.
     */
    private String money;
    private String money_type;
    /**
     * prop_id and prop_name are set separately, so nothing keeps them matched.
     */
    private String prop_id;
    private String prop_name;

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_set() {
        return is_set;
    }

    public void setIs_set(String is_set) {
        this.is_set = is_set;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getProp_id() {
        return prop_id;
    }

    public void setProp_id(String prop_id) {
        this.prop_id = prop_id;
    }

    public String getProp_name() {
        return prop_name;
    }

    public void setProp_name(String prop_name) {
        this.prop_name = prop_name;
    }
}
