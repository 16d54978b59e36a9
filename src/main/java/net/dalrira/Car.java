/*
 * Holds one car entry as text fields, each with a getter and setter; nothing is parsed or checked,
 * and every field starts null.
 */
package net.dalrira;

import java.io.Serializable;

public class Car implements Serializable {
    private static final long serialVersionUID = 1L;

    private String carnum;
    private String carnum_type;
    private String id;
    /**
     * is_copilot is text, not a boolean, so a reader compares its string value instead of testing
     * a flag.
     */
    private String is_copilot;
    private String nick;
    /**
     * nick and vicenick are separate fields; setting one leaves the other as it was.
     */
    private String vicenick;
    /**
     * The accessors for this field are getcName and setcName, with a lower-case c.
     */
    private String cName;

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getCarnum_type() {
        return carnum_type;
    }

    public void setCarnum_type(String carnum_type) {
        this.carnum_type = carnum_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_copilot() {
        return is_copilot;
    }

    public void setIs_copilot(String is_copilot) {
        this.is_copilot = is_copilot;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getVicenick() {
        return vicenick;
    }

    public void setVicenick(String vicenick) {
        this.vicenick = vicenick;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
