/*
 * Holds count, jindou and tid as strings behind getters and setters. count and jindou are kept as
 * text that nothing here parses, and each is null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class LuckHeart implements Serializable {
    private static final long serialVersionUID = 1L;

    private String count;
    private String jindou;
    private String tid;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getJindou() {
        return jindou;
    }

    public void setJindou(String jindou) {
        this.jindou = jindou;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
