package com.elvavan.cnmeach.module.show.model;

import java.io.Serializable;

public class ShowMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileId;
    public String id;
    public String senderJid;
    public String text;
    public long time;
    public String type;

    /**
     * Messages are equal when their ids match, so one the server sends again is not queued twice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof ShowMessage && id != null && id.equals(((ShowMessage) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
