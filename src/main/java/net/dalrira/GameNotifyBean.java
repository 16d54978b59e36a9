package net.dalrira;

import java.io.Serializable;

public class GameNotifyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String notify_id;

    public String getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }
}
