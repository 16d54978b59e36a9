/*
 * Carries one wedding's data as a Serializable bean: an avatar and nick, marryId and timeId, a
 * defineTime string, a list of WeddingTime sections, a list of time strings kept under
 * invilidTime, and the values di, lave and send. The setters store the references they are given
 * and the getters return them, with no validation.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeddingCer implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String defineTime;
    private String di;
    /**
     * Typed as ArrayList rather than List, so setInvilidTime accepts only an ArrayList. The getter
     * hands back this same list, so a caller that edits it edits this bean.
     */
    private ArrayList<String> invilidTime;
    private String lave;
    private String marryId;
    private String nick;
    /**
     * Declared as List, so a WeddingCer serializes only if the list set here is itself
     * Serializable. The WeddingTime elements are.
     */
    private List<WeddingTime> section;
    private int send;
    private String timeId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDefineTime() {
        return defineTime;
    }

    public void setDefineTime(String defineTime) {
        this.defineTime = defineTime;
    }

    public String getDi() {
        return di;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public ArrayList<String> getInvilidTime() {
        return invilidTime;
    }

    public void setInvilidTime(ArrayList<String> invilidTime) {
        this.invilidTime = invilidTime;
    }

    public String getLave() {
        return lave;
    }

    public void setLave(String lave) {
        this.lave = lave;
    }

    public String getMarryId() {
        return marryId;
    }

    public void setMarryId(String marryId) {
        this.marryId = marryId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public List<WeddingTime> getSection() {
        return section;
    }

    public void setSection(List<WeddingTime> section) {
        this.section = section;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }
}
