/*
 * Serializable bean holding one award_type string, read and written through getAward_type and
 * setAward_type.
 */
package net.dalrira;

import java.io.Serializable;

public class SystemThrowBallBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String award_type;

    public String getAward_type() {
        return award_type;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }
}
