package net.dalrira;

import java.io.Serializable;

/**
 * An avatar frame or chat bubble a user can use: its file, name, price and whether it is in use.
 */
public class HeadWidgetSettingBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String effective;
    private String fileid;
    private String name;
    private String props_name;

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProps_name() {
        return props_name;
    }

    public void setProps_name(String props_name) {
        this.props_name = props_name;
    }
}
