/*
 * Adds to HttpResultWrap a list of Activitys that is null until set; the getter returns that same
 * list.
 */
package net.dalrira;

import java.util.ArrayList;

public class GetActivitysResult extends HttpResultWrap {
    private ArrayList<Activitys> activitysList;

    public ArrayList<Activitys> getActivitysList() {
        return activitysList;
    }

    public void setActivitysList(ArrayList<Activitys> activitysList) {
        this.activitysList = activitysList;
    }
}
