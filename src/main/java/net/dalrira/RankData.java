/*
 * Holds area, ranking and scope as three text fields of a serializable bean.
 */
package net.dalrira;

import java.io.Serializable;

public class RankData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String area;
    /**
     * Kept as text, so a caller that orders by it must parse it; as strings, "10" sorts before
     * "9".
     */
    private String ranking;
    private String scope;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
