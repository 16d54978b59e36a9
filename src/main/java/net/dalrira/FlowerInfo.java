package net.dalrira;

import java.io.Serializable;

public class FlowerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int freeCount;

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }
}
