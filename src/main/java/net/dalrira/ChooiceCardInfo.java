package net.dalrira;

import java.io.Serializable;

public class ChooiceCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String spend;

    public String getSpend() {
        return spend;
    }

    public void setSpend(String spend) {
        this.spend = spend;
    }
}
