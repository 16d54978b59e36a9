/*
 * Records one consumption: the gold spent and the reason as text, plus a Date for when it
 * happened.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.Date;

public class ConsumptionRecords implements Serializable {
    private static final long serialVersionUID = 1L;

    private String consumeGold;
    private String consumeReason;
    private Date time;

    public String getConsumeGold() {
        return consumeGold;
    }

    public void setConsumeGold(String consumeGold) {
        this.consumeGold = consumeGold;
    }

    public String getConsumeReason() {
        return consumeReason;
    }

    public void setConsumeReason(String consumeReason) {
        this.consumeReason = consumeReason;
    }

    /**
     * Returns the same Date instance that is stored, so mutating it also changes this record.
     */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
