package net.dalrira;

import java.io.Serializable;

public class GoldEgg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ani;
    private EGGTYPE type;

    /**
     * What the plaza drops: a golden egg or a red packet.
     */
    public enum EGGTYPE {
        GOLDEGG,
        REDPACKET
    }

    public String getAni() {
        return ani;
    }

    public void setAni(String ani) {
        this.ani = ani;
    }

    public EGGTYPE getType() {
        return type;
    }

    public void setType(EGGTYPE type) {
        this.type = type;
    }
}
