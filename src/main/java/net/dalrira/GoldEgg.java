package net.dalrira;

import java.io.Serializable;

public class GoldEgg implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String EGGTYPE = "eggtype";

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
