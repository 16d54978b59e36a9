/*
 * Keeps two int counts, flowers and a free count, both 0 until set; nothing here checks that they
 * stay non-negative.
 */
package net.dalrira;

import java.io.Serializable;

public class FlowerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int flowers;
    private int freeCount;

    public int getFlowers() {
        return flowers;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }
}
