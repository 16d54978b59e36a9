package com.elvavan.cnmeach.module.show.model;

import java.io.Serializable;

public class ShowMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileId;
    public String id;
    public String senderJid;
    public long time;
    public String type;
}
