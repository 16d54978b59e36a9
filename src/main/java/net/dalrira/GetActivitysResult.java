package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class GetActivitysResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<Activitys> activitysList;

    public ArrayList<Activitys> getActivitysList() {
        return activitysList;
    }

    public void setActivitysList(ArrayList<Activitys> activitysList) {
        this.activitysList = activitysList;
    }
}
