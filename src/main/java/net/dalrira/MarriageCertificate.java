/*
 * Holds the values of one certificate: avatars and nicks for husband and wife, plus marryDate and
 * number, each behind a plain getter and setter. All six are strings. marryDate is not parsed as a
 * date and number is not checked as a number, so each keeps exactly the text it was set to. Every
 * field is null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class MarriageCertificate implements Serializable {
    private static final long serialVersionUID = 1L;

    private String husAvatar;
    private String husNick;
    private String marryDate;
    private String number;
    private String wifeAvatar;
    private String wifeNick;

    public String getHusAvatar() {
        return husAvatar;
    }

    public void setHusAvatar(String husAvatar) {
        this.husAvatar = husAvatar;
    }

    public String getHusNick() {
        return husNick;
    }

    public void setHusNick(String husNick) {
        this.husNick = husNick;
    }

    public String getMarryDate() {
        return marryDate;
    }

    public void setMarryDate(String marryDate) {
        this.marryDate = marryDate;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getWifeAvatar() {
        return wifeAvatar;
    }

    public void setWifeAvatar(String wifeAvatar) {
        this.wifeAvatar = wifeAvatar;
    }

    public String getWifeNick() {
        return wifeNick;
    }

    public void setWifeNick(String wifeNick) {
        this.wifeNick = wifeNick;
    }
}
