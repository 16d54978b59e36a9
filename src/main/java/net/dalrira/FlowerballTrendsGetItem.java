/*
 * Serializable holder for one trend entry's description text, null until setDesc is called.
 */
package net.dalrira;

import java.io.Serializable;

public class FlowerballTrendsGetItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
