package net.dalrira;

import java.io.Serializable;

public class IconBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appIconMap;
    private String end;
    private String start;

    public String getAppIconMap() {
        return appIconMap;
    }

    public void setAppIconMap(String appIconMap) {
        this.appIconMap = appIconMap;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
