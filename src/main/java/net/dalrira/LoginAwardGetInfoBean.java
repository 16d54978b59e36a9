/*
 * Holds three strings, jindou, reward_type and value, each behind a getter and setter. Nothing
 * here parses them, so any null or non-numeric value reaches callers exactly as it was set.
 */
package net.dalrira;

import java.io.Serializable;

public class LoginAwardGetInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String jindou;
    private String reward_type;
    private String value;

    public String getJindou() {
        return jindou;
    }

    public void setJindou(String jindou) {
        this.jindou = jindou;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
