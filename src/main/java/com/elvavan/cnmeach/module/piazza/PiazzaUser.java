/*
 * A serializable pair of strings, gender and nick, with plain getters and setters and no checks,
 * so either value may be null.
 */
package com.elvavan.cnmeach.module.piazza;

import java.io.Serializable;

public class PiazzaUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gender;
    private String nick;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
