/*
 * Holds a list of LoginAwardMonthDay entries together with reward_jindou and today strings. The
 * list is stored and returned by reference and stays null until setDayList runs. Nothing here
 * links today to any entry of the list.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginAwardInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<LoginAwardMonthDay> dayList;
    private String reward_jindou;
    private String today;

    public ArrayList<LoginAwardMonthDay> getDayList() {
        return dayList;
    }

    public void setDayList(ArrayList<LoginAwardMonthDay> dayList) {
        this.dayList = dayList;
    }

    public String getReward_jindou() {
        return reward_jindou;
    }

    public void setReward_jindou(String reward_jindou) {
        this.reward_jindou = reward_jindou;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }
}
