/*
 * Holds one day entry as a day string and an isBox string; neither is parsed, and isBox is text,
 * not a boolean.
 */
package net.dalrira;

import java.io.Serializable;

public class LoginAwardMonthDay implements Serializable {
    private static final long serialVersionUID = 1L;

    private String day;
    private String isBox;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getIsBox() {
        return isBox;
    }

    public void setIsBox(String isBox) {
        this.isBox = isBox;
    }
}
