/*
 * Holds a map from string keys to JSONObject values, together with start and end strings. The map
 * is stored and returned by reference, so edits made through the getter change this object. All
 * three fields stay null until set.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

public class IconBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private HashMap<String, JSONObject> appIconMap;
    private String end;
    private String start;

    public HashMap<String, JSONObject> getAppIconMap() {
        return appIconMap;
    }

    public void setAppIconMap(HashMap<String, JSONObject> appIconMap) {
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
