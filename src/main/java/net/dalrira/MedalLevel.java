/*
 * Holds one level of a medal as plain values, set and read only through its accessors, with no
 * checks or conversion; being Serializable, it can be stored or passed whole.
 */
package net.dalrira;

import java.io.Serializable;

public class MedalLevel implements Serializable {
    /**
     * Kept at 1L: changing it makes Java serialization reject objects written with the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each String field stays null until set, and its getter returns it exactly as stored, with no
     * parsing or default.
     */
    private String desc;
    private String exp;
    private String fileid;
    private String glamour;
    private String lv;
    /**
     * Both flags start false; nothing here links them, so lighten may be true while canlight is
     * false.
     */
    private boolean canlight;
    private boolean lighten;
    private String name;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public boolean isCanlight() {
        return canlight;
    }

    public void setCanlight(boolean canlight) {
        this.canlight = canlight;
    }

    public boolean isLighten() {
        return lighten;
    }

    public void setLighten(boolean lighten) {
        this.lighten = lighten;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
