/*
 * Adds to HttpResultWrap four award amounts: exp, glamour, gold and yinbi.
 */
package net.dalrira;

public class GetMissionAwardResult extends HttpResultWrap {
    /**
     * All four amounts are Strings, so callers must parse them before doing arithmetic; null means
     * unset.
     */
    private String exp;
    private String glamour;
    private String gold;
    private String yinbi;

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getYinbi() {
        return yinbi;
    }

    public void setYinbi(String yinbi) {
        this.yinbi = yinbi;
    }
}
