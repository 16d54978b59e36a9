/*
 * Holds one record as mutable fields with plain accessors: party ids as strings, an int state,
 * date and time strings, five MarryProps choices and two flags. The MarryProps objects are stored
 * and returned by reference, so a change made through a getter shows here. Each is null until its
 * setter runs.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A marriage proposal or wedding: who proposes to whom, its state, the date and time, and the chosen style, dress, ring, background and gift.
 */
public class MarryInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * applicant, husbandJid and loverJid are three separate strings; no method here checks that
     * applicant equals either of the other two.
     */
    private String applicant;
    private MarryProps back;
    private MarryProps gift;
    private String husbandJid;
    /**
     * A plain string, unlike back, gift, ring, robe and style, which are MarryProps objects.
     */
    private String leaf;
    private String loverJid;
    private String marryId;
    private MarryProps ring;
    private MarryProps robe;
    /**
     * An int that starts at 0; no code here limits it to a set of values or ties it to the flags.
     */
    private int state;
    private MarryProps style;
    /**
     * weddate and wedtime are kept as separate strings and are not parsed, so nothing here checks
     * them as a real date or time.
     */
    private String weddate;
    private String wedtime;
    /**
     * enter and invited start false and change only through their setters.
     */
    private boolean enter;
    private boolean invited;

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public MarryProps getBack() {
        return back;
    }

    public void setBack(MarryProps back) {
        this.back = back;
    }

    public MarryProps getGift() {
        return gift;
    }

    public void setGift(MarryProps gift) {
        this.gift = gift;
    }

    public String getHusbandJid() {
        return husbandJid;
    }

    public void setHusbandJid(String husbandJid) {
        this.husbandJid = husbandJid;
    }

    public String getLeaf() {
        return leaf;
    }

    public void setLeaf(String leaf) {
        this.leaf = leaf;
    }

    public String getLoverJid() {
        return loverJid;
    }

    public void setLoverJid(String loverJid) {
        this.loverJid = loverJid;
    }

    public String getMarryId() {
        return marryId;
    }

    public void setMarryId(String marryId) {
        this.marryId = marryId;
    }

    public MarryProps getRing() {
        return ring;
    }

    public void setRing(MarryProps ring) {
        this.ring = ring;
    }

    public MarryProps getRobe() {
        return robe;
    }

    public void setRobe(MarryProps robe) {
        this.robe = robe;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public MarryProps getStyle() {
        return style;
    }

    public void setStyle(MarryProps style) {
        this.style = style;
    }

    public String getWeddate() {
        return weddate;
    }

    public void setWeddate(String weddate) {
        this.weddate = weddate;
    }

    public String getWedtime() {
        return wedtime;
    }

    public void setWedtime(String wedtime) {
        this.wedtime = wedtime;
    }

    public boolean isEnter() {
        return enter;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }
}
