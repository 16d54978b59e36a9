/*
 * A serializable holder for three strings (group, id and jid), read and written only through plain
 * accessors, so it can travel as an Intent or Bundle extra.
 */
package com.elvavan.cnmeach.module.piazza;

import java.io.Serializable;

public class MagicItem implements Serializable {
    /**
     * A fixed version id, so stored serialized copies stay readable while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String group;
    private String id;
    private String jid;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
