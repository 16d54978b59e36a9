/*
 * Serializable bean describing a skill offer: skillId, name, icon, price and currency, all Strings
 * with plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class SkillRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String currency;
    private String icon;
    private String name;
    /**
     * price is text, not a number; nothing here parses it or ties it to currency, so conversion
     * and any mismatch between the two are the caller's to handle.
     */
    private String price;
    private String skillId;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }
}
